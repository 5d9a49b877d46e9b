/*
 * Binds a list of File objects to rows of layout_item_file, showing each file's name and absolute
 * path under an icon tinted with a color from resources.
 */
package com.wz.searchtool.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wz.searchtool.R;

import java.io.File;
import java.util.List;

public class FileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    /**
     * Kept only to resolve the tint color at bind time, so it must outlive the adapter's use.
     */
    private Context context;
    private String TAG = "FileAdapter";

    public FileAdapter(Context context, List<File> data) {
        super(R.layout.layout_item_file, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        ImageView ivFileIcon = helper.getView(R.id.ivFileIcon);
        TextView tvFileName = helper.getView(R.id.tvFileName);
        TextView tvFilePath = helper.getView(R.id.tvFilePath);

        // The tint is reapplied on every bind, so recycled rows never keep another color.
        ivFileIcon.setColorFilter(context.getColor(R.color.colorWrite));

        tvFileName.setText(item.getName());
        tvFilePath.setText(item.getAbsolutePath());
    }
}
