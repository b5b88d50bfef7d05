/*
 * Checks a remote service for a newer app version and reports the outcome in a progress dialog.
 * checkUpdate first shows the dialog, whose bind callback captures the progress bar, text and
 * button, and then queues an asynchronous version request. UpdateCheckCallback compares the
 * returned version code with the installed one. It either replaces the progress dialog with an
 * update prompt or writes a result message into it. setProgressState and dismissProgress depend on
 * showProgress having run first.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.light.lightapk.JNIProxy;
import com.ztcx.saberx.R;

import app.light.CustomIdStore;
import app.update.UpdateResult;
import kotlin.text.StringsKt;

public final class OtaUpdater {

  public final String tag = "DownloadManager";
  public final Activity activity;
  public ProgressBar progressBar;
  public TextView progressText;
  public View progressBtn;
  public ConfirmDialog progressDialog;
  public ScreenHost firmwareSender;
  public VersionInfo versionInfo = new VersionInfo();

  public OtaUpdater (Activity activity) {
    this.activity = activity;
  }

  public void dismissProgress () {
    progressDialog.dismiss();
  }

  public void showProgress () {


    // The progress views are assigned inside bindView, so they stay null until the dialog binds
    // its layout; the button starts disabled until a result arrives.
    progressDialog = new ConfirmDialog(activity, R.layout.ota_check_progress,   0, android.R.string.ok, new ConfirmDialog.ConfirmDialogListener() {

      public void bindView(ConfirmDialog dialog, View view) {
        TextView title = ((TextView)view.findViewById(R.id.anim_title));
        title.setText(R.string.ota_check);
        progressBar = (ProgressBar) view.findViewById(R.id.ota_progress);
        progressText = (TextView) view.findViewById(R.id.ota_text);
        progressBtn = view.findViewById(R.id.btn2) ;
        progressBtn.setEnabled(false);
      }



      public  void onNegative(ConfirmDialog dialog) {
      }

      public void onPositive(ConfirmDialog dialog) {
        dismissProgress();
      }
    });

  }

  /**
   * Shows the given message, hides the progress bar and re-enables the button so the user can
   * close the dialog.
   */
  public void setProgressState (int strId, boolean enabled) {
    progressText.setText(activity.getString(strId));
    progressBtn.setEnabled(enabled);
    progressBar.setVisibility(View.GONE);
  }

  public void checkUpdate(final Context context) {
      showProgress();

      // The request address is taken from the JNIProxy.f20 result for the stored custom id.
      String url = JNIProxy.f20(CustomIdStore.INSTANCE.getCustomId());
       // Creates the shared client on first use.
       if (DeviceApiClient.instance == null) {
         DeviceApiClient.instance = new DeviceApiClient();
       }
       DeviceApiClient client = DeviceApiClient.instance;
       UpdateCheckCallback callback = new UpdateCheckCallback(context,  this);
       // The request runs asynchronously; its result reaches UpdateCheckCallback through the
       // client's QueryAppCallback wrapper.
       client.api.getVersion(url).enqueue(client.new QueryAppCallback(callback));
  }

  public static final class VersionInfo {
    public int deviceVersion;
    public int vercode;
    public String md5;
    public String deviceList;
    public String url;
    public String content;
  }

  private static final class UpdateCheckCallback implements DeviceApiClient.Callback<UpdateResult> {

    private final Context context;
    private final OtaUpdater owner;

    UpdateCheckCallback (Context context, OtaUpdater owner) {
      this.context = context;
      this.owner = owner;
    }


    public void onSuccess(UpdateResult result) {
      int curr_version;
      try {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // The installed package's version code is the baseline for the comparison.
        curr_version = packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException ex) {
        // A lookup failure for the app's own package is rethrown unchecked, which ends onSuccess.
        throw sneakyThrow(ex);
      }



      Log.e("checkapp", "vercode:" + curr_version + "->" + result.getVercode() + "," + result.getVername());
        // Only a strictly higher server code counts as an update: server code 12 against installed
        // 12 shows the no-update message.
        if (result.getVercode() > curr_version)
      {
        this.owner.dismissProgress();
        // The prompt's listener receives the result so it can show the version name and
        // description and build the download link.
        new ConfirmDialog(context, R.layout.custom_dialog_title_message, android.R.string.cancel, android.R.string.ok,  new UpdateDialogListener(context, result));

      } else {
        this.owner.setProgressState(R.string.ota_checked_nul, true);
      }
    }

    public void onError(int errorCode, final String errMsg) {
       int message = R.string.ota_check_fail;
        final  int NULL_CODE = 404;
        // When errMsg contains the text "404", the no-update message replaces the
        // failure message.
        if (StringsKt.indexOf(errMsg, NULL_CODE+"", 0, false) != -1) {
            message =  R.string.ota_checked_nul;
        }

        // The button is enabled in both cases, so errMsg "HTTP 404" shows the no-update text and
        // "timeout" shows the failure text.
        this.owner.setProgressState(message, true);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

}
