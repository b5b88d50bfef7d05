/*
 * Sends a device registration request through the shared DeviceApiClient's Retrofit api and
 * reports the server's answer to a RegisterListener. register creates DeviceApiClient.instance if
 * none exists, then enqueues the call asynchronously. RegisterCallback receives the response and
 * maps it to onSuccess or onError. The registrar is a single lazily created instance reached
 * through getInstance.
 */
package app.ui

import android.util.Log
import com.light.lightapk.JNIProxy
import model.DevRegisterResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeviceRegistrar private constructor() {

    interface RegisterListener {
        fun onSuccess()
        fun onError(type: Int)
    }

    private var listener: RegisterListener? = null

    companion object {
        private var instance: DeviceRegistrar? = null

        @JvmStatic
        fun getInstance(): DeviceRegistrar = instance ?: DeviceRegistrar().also { instance = it }
    }

    /** Registers the device id with the server (JNIProxy.f23); the listener hears the answer. */
    fun register(deviceId: String, listener: RegisterListener) {
        this.listener = listener
        if (DeviceApiClient.instance == null) {
            DeviceApiClient.instance = DeviceApiClient()
        }
        // enqueue returns at once; the listener is called later by RegisterCallback, which keeps
        // its own reference to it.
        DeviceApiClient.instance.api.register(JNIProxy.f23(), deviceId).enqueue(RegisterCallback(listener))
    }

    // 内部class和callback类
    private class RegisterCallback(private val listener: RegisterListener): Callback<DevRegisterResponse> {
        override fun onResponse(call: Call<DevRegisterResponse>, response: Response<DevRegisterResponse>) {
            // A non-successful HTTP response produces no listener call.
            if (response.isSuccessful) {
                val ret = response.body() as DevRegisterResponse
                if (ret.success) {
                    listener.onSuccess()
                } else {
                    // Server code 1002 becomes error type 1 and 1003 becomes type 2; other codes
                    // produce no callback.
                    when(ret.code) {
                        1002-> listener.onError(1)
                        1003-> listener.onError(2)
                    }
                }
            }
        }
        /**
         * A transport failure is only logged, and the listener is not called.
         */
        override fun onFailure(call: Call<DevRegisterResponse>, t: Throwable) {
            Log.e("DevRegisterCallback","fail:"+t.message+","+t.cause)
        }
    }
}
