/*
 * Lists light files by name in a RecyclerView; names starts empty. Each bound row shows a name
 * without its last three characters, and stores its position as the tag of the row and of its four
 * buttons. Edit, preview and push go through LightFileClickListener with codes 0, 1 and 2, while
 * delete goes through DispatchClickListener. getLightPath turns a position back into the file's
 * full path, which LightDeleteDialogListener uses before deleting.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import app.light.DispatchClickListener;
import app.light.FileUtils;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LightListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ScreenHost host;
    /**
     * Bare file names joined onto the light directory by getLightPath; index order matches the
     * displayed rows.
     */
    public final List<String> names;
    public String filter;

    /**
     * Builds the full path as the "light" directory, File.separator, then names[position].
     * position must be a valid index into names.
     */
    public static final String getLightPath(LightListAdapter adapter, int position) {
        // E.g. with directory path D and name "blue.lgt", the result is D + File.separator +
        // "blue.lgt", which on Android is D + "/blue.lgt".
        return Intrinsics.stringPlus(FileUtils.buildDirPath(adapter.context, "light"), File.separator) + adapter.names.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LightViewHolder lightHolder = (LightViewHolder) holder;
        Intrinsics.checkNotNullParameter(lightHolder, "holder");
        String name = this.names.get(position);
        // Shown without its last three characters
        String shortName = name.substring(0, name.length() - 3);
        Intrinsics.checkNotNullExpressionValue(shortName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        lightHolder.nameView.setText(shortName);
        // All five views get the same position, so each listener can tell which row a click came
        // from.
        lightHolder.editButton.setTag(position);
        lightHolder.previewButton.setTag(position);
        lightHolder.pushButton.setTag(position);
        lightHolder.deleteButton.setTag(position);
        lightHolder.view.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.light_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LightViewHolder(view);
    }

    public LightListAdapter(Context context, ScreenHost host) {
        // host is checked for null here; context is not.
        Intrinsics.checkNotNullParameter(host, "cb");
        this.context = context;
        this.host = host;
        this.names = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }

    /**
     * Looks up the row's views once. The casts require light_push and light_delete to be
     * ImageViews and name to be a TextView.
     */
    public final class LightViewHolder extends RecyclerView.ViewHolder {

        public static final int defaultIndex = 0;

        public final View view;
        public final View previewButton;
        public final View editButton;
        public final ImageView pushButton;
        public final ImageView deleteButton;
        public final TextView nameView;

        public LightViewHolder(View view) {
            super(view);
            this.view = view;
            View preview = view.findViewById(R.id.light_preview);
            Intrinsics.checkNotNullExpressionValue(preview, "view.findViewById(R.id.light_preview)");
            this.previewButton = preview;
            View edit = view.findViewById(R.id.light_edit);
            Intrinsics.checkNotNullExpressionValue(edit, "view.findViewById(R.id.light_edit)");
            this.editButton = edit;
            View push = view.findViewById(R.id.light_push);
            Intrinsics.checkNotNullExpressionValue(push, "view.findViewById(R.id.light_push)");
            this.pushButton = (ImageView) push;
            View delete = view.findViewById(R.id.light_delete);
            Intrinsics.checkNotNullExpressionValue(delete, "view.findViewById(R.id.light_delete)");
            this.deleteButton = (ImageView) delete;
            // itemView is the view passed to super, so this is the same lookup as the others.
            View name = itemView.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.id.name)");
            this.nameView = (TextView) name;
            // Edit, preview and push share LightFileClickListener and are told apart by 0, 1 and 2.
            // Delete uses the adapter-wide DispatchClickListener.
            this.editButton.setOnClickListener(new LightFileClickListener(LightListAdapter.this, this, 0));
            this.previewButton.setOnClickListener(new LightFileClickListener(LightListAdapter.this, this, 1));
            this.pushButton.setOnClickListener(new LightFileClickListener(LightListAdapter.this, this, 2));
            this.deleteButton.setOnClickListener(new DispatchClickListener(LightListAdapter.this));
        }
    }
}
