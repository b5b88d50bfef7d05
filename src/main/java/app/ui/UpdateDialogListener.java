/*
 * Drives the update-confirmation dialog by filling in the new version's name and description from
 * the update result. On OK it opens a download link for that version through an ACTION_VIEW
 * intent; Cancel does nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.light.lightapk.JNIProxy;
import com.ztcx.saberx.R;

import app.light.CustomIdStore;
import app.update.UpdateResult;

public final class UpdateDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final Context context;
    public final UpdateResult result;

    public UpdateDialogListener (Context context, UpdateResult result) {
      this.context = context;
      this.result = result;
    }

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
      TextView title = ((TextView)view.findViewById(R.id.anim_title));
      title.setText(R.string.app_confirm);
      TextView message = ((TextView)view.findViewById(R.id.message));
      // The message puts the version name and the description on two lines under their labels.
      message.setText(context.getString(R.string.ota_new_version) + ":" + result.getVername() + "\n" + context.getString(R.string.ota_version_desc)+":"+result.getContent());
    }



    @Override
    public void onNegative(ConfirmDialog dialog) {
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {

         String binUrl = JNIProxy.f21(CustomIdStore.INSTANCE.getCustomId(), result.getVername());
         // The address is the JNIProxy.f21 result for the custom id and version name, followed by
         // the version name and ".apk"; for name 2.1 and a base ending in "/", the link ends in
         // "/2.1.apk".
         Uri uri = Uri.parse(""+binUrl + result.getVername() + ".apk");
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         context.startActivity(intent);

     }

}
