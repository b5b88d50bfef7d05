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

/**
 * Lists light files by name. names starts empty. Whoever changes it must call the adapter's notify
 * methods so the rows match the list.
 */
public final class LightListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ColorEditorHost cb;
    public final List<String> names;
    public String filter;

    /**
     * Builds the full path as the "light" directory, File.separator, then names[i]. i must be a
     * valid index into names.
     */
    public static final String getLightPath(LightListAdapter adapter, int i) {
        return Intrinsics.stringPlus(FileUtils.buildDirPath(adapter.context, "light"), File.separator) + adapter.names.get(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LightViewHolder hol = (LightViewHolder) holder;
        Intrinsics.checkNotNullParameter(hol, "holder");
        String name = this.names.get(position);
        // Shown without its last three characters
        String shortName = name.substring(0, name.length() - 3);
        Intrinsics.checkNotNullExpressionValue(shortName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        hol.nameView.setText(shortName);
        // Every button carries the row position so its listener can find the entry. The tags are
        // rewritten on each bind because holders are recycled.
        hol.editButton.setTag(position);
        hol.previewButton.setTag(position);
        hol.pushButton.setTag(position);
        hol.deleteButton.setTag(position);
        hol.view.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.light_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LightViewHolder(view);
    }

    public LightListAdapter(Context context, ColorEditorHost colorEditorHost) {
        Intrinsics.checkNotNullParameter(colorEditorHost, "cb");
        this.context = context;
        this.cb = colorEditorHost;
        this.names = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }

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
            View findViewById = view.findViewById(R.id.light_preview);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.light_preview)");
            this.previewButton = findViewById;
            View findViewById2 = view.findViewById(R.id.light_edit);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.light_edit)");
            this.editButton = findViewById2;
            View findViewById3 = view.findViewById(R.id.light_push);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.light_push)");
            this.pushButton = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.light_delete);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.light_delete)");
            this.deleteButton = (ImageView) findViewById4;
            // itemView is the same view passed to super, so this reads from the same row as the
            // lookups above.
            View findViewById5 = itemView.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.name)");
            this.nameView = (TextView) findViewById5;
            // Edit, preview and push share InputClickListener and are told apart by 0, 1 and 2.
            // Delete uses the adapter-wide DispatchClickListener.
            this.editButton.setOnClickListener(new InputClickListener(LightListAdapter.this, this, 0));
            this.previewButton.setOnClickListener(new InputClickListener(LightListAdapter.this, this, 1));
            this.pushButton.setOnClickListener(new InputClickListener(LightListAdapter.this, this, 2));
            this.deleteButton.setOnClickListener(new DispatchClickListener(LightListAdapter.this));
        }
    }
}
