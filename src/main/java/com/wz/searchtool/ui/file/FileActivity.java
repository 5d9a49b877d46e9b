/*
 * Lists upgrade files and uploads a chosen one to a device. On start, files from FileUtils are
 * loaded and sorted on an IO thread, then shown through FileAdapter, or a no-data view appears
 * when the list is empty or loading fails. Tapping a row asks for confirmation, then posts the
 * file as a multipart form to the device's upgrade CGI and toasts success or failure. The inner
 * FilePickerLocalAdapter browses external storage as a folder tree: parentDirPath is a stack of
 * entered folders, loadCurrentDir pushes or pops it and relists the top on a worker thread, and
 * bound rows mark files found in mSelectedFiles with their tick number. That adapter is created
 * only by loadCurrentDir or initLoadRootDir, and it then replaces FileAdapter on the same
 * RecyclerView.
 */
package com.wz.searchtool.ui.file;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.v3.MessageDialog;
import com.wz.library.util.LogUtils;
import com.wz.library.widget.TextDrawable;
import com.wz.searchtool.R;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.dutl.DUtil;
import com.wz.searchtool.dutl.callback.SimpleUploadCallback;
import com.wz.searchtool.ui.adapter.FileAdapter;
import com.wz.searchtool.ui.base.BaseActivity;
import com.wz.searchtool.ui.bean.FilePickerBean;
import com.wz.searchtool.util.FileUtils;
import com.wz.searchtool.util.MediaFile;
import com.wz.searchtool.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileActivity extends BaseActivity {
    String TAG = "FileActivity";

    /**
     * Shared by both adapters: FileAdapter from the start, and FilePickerLocalAdapter once a
     * folder listing has loaded.
     */
    RecyclerView gvFilePicker;
    /**
     * Empty-state view, shown when getData finds no files or fails.
     */
    TextDrawable tdNoData;


    /**
     * Backed by fileList at creation; getData later hands it a new list through setNewData.
     */
    FileAdapter fileAdapter;


    /**
     * Stays null until a folder listing finishes on the UI thread, so getCheckedFileList needs a
     * listing first.
     */
    private FilePickerLocalAdapter adapter;

    /**
     * 文件路径跟踪列表, 根据此记录快速获取上一层目录.(目录树路径)
     */
    private List<String> parentDirPath = new ArrayList<>();

    //文件列表
    private List<File> fileList = new ArrayList<>();

    @Override
    public int getAttachLayoutRes() {
        return R.layout.activity_file;
    }

    @Override
    public void initView() {


        gvFilePicker = findViewById(R.id.gvFilePicker);
        tdNoData = findViewById(R.id.tdNoData);

        // The adapter must exist before getData runs, because its subscriber calls
        // fileAdapter.setNewData.
        initAdapter();
        getData();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("升级文件").addLeftAction(titleBar.new ImageAction(R.mipmap.ic_back, v -> {
            finish();
        }));
    }


    private void initAdapter() {
        fileAdapter = new FileAdapter(this, fileList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        gvFilePicker.setLayoutManager(linearLayoutManager);
        gvFilePicker.setAdapter(fileAdapter);

        // Each tap asks for confirmation before anything is sent, as the dialog warns that a wrong
        // package can leave the device unusable.
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            File file = fileAdapter.getItem(position);
            MessageDialog.show(FileActivity.this, "提示", "您确定要上传" + file.getName() + "文件吗？若升级包选择错误可能导致设备无法正常运行！", "确定", "取消")
                    .setOnOkButtonClickListener((baseDialog, v) -> {

                        // User name and password from ConfigConstants go into the query string
                        // as-is; only the file name is URI-encoded, so "fw v2.bin" becomes
                        // "fw%20v2.bin".
                        String url = ConfigConstants.RETROFIT_IP + "/web/cgi-bin/hi3510/upgrade.cgi?-usr=" + ConfigConstants.userName
                                + "&-pwd=" + ConfigConstants.userPwd + "&-filename=" + Uri.encode(file.getName());

                        // The file is sent as a form part named -filename, the same name as the
                        // query parameter.
                        DUtil.initFormUpload()
                                .url(url)
                                .addFile("-filename", file.getName(), file)
                                .fileUploadBuild()
                                .upload(new SimpleUploadCallback() {
                                    @Override
                                    public void onStart() {
                                        showLoadDialog("上传中…");
                                        LogUtils.d(TAG, "--------------onStart-------------");
                                        super.onStart();
                                    }

                                    @Override
                                    public void onProgress(long total, long current, float progress) {
                                        super.onProgress(total, current, progress);
                                        // The loading dialog is closed once progress reaches 100;
                                        // onFinish and onError also dismiss it, so each ending
                                        // closes it.
                                        if (progress >= 100) {
                                            dismissDialog();
                                        }
                                        LogUtils.d(TAG, "--------------progress-------------" + progress);

                                    }

                                    @Override
                                    public void onFinish(String response) {
                                        dismissDialog();
                                        // A reply containing "xception" counts as failure, which
                                        // matches both "Exception" and "exception"; a null or
                                        // empty reply counts as success.
                                        if (!TextUtils.isEmpty(response) && response.contains("xception")) {
                                            ToastUtils.showToast("上传失败");
                                        } else {
                                            ToastUtils.showToast("上传成功");
                                        }
                                        LogUtils.d(TAG, "--------------onFinish-------------" + response);
                                        super.onFinish(response);
                                    }

                                    @Override
                                    public void onError(String reason) {
                                        dismissDialog();
                                        ToastUtils.showToast("上传失败");

                                        super.onError(reason);
                                    }
                                });
                        return false;
                    });
        });
    }

    private void getData() {
        // The loading dialog opened here is closed in both the success and the error consumer.
        showLoadDialog();
        // Listing and sorting run on an IO thread; results come back on the main thread because
        // they touch views.
        Observable.fromCallable(() -> {
            List<File> fileList = FileUtils.getFileList();

            Collections.sort(fileList, new FileComparator());
            return fileList;
        })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    // An empty list shows the no-data view but is still passed to the adapter, so
                    // old rows are cleared too.
                    if (files.size() <= 0) {
                        tdNoData.setVisibility(View.VISIBLE);
                    } else {
                        tdNoData.setVisibility(View.GONE);
                    }
                    fileAdapter.setNewData(files);
                    dismissDialog();
                }, throwable -> {
                    // On failure the adapter's current rows are left as they are.
                    throwable.printStackTrace();
                    tdNoData.setVisibility(View.VISIBLE);
                    dismissDialog();
                }, () -> {

                });
    }


    /**
     * 获取用户选择的文件信息集合
     *
     * @return 用户选择的文件信息
     */
    public List<FilePickerBean> getCheckedFileList() {
        // Delegates to the folder-browser adapter, which exists only after a folder listing has
        // loaded.
        return adapter.getCheckedFileList();
    }

    /**
     * 清除用户选择的文件信息
     */
    public void clearCheckedFilesUI() {
        if (adapter != null) {
            adapter.clearCheckedFilesUI();
        }
    }


    /**
     * Folder-browser adapter over FilePickerBean rows; while parentDirPath is non-empty, row 0 is
     * a back row and data item k sits at row k+1.
     */
    public class FilePickerLocalAdapter extends RecyclerView.Adapter<FilePickerLocalAdapter.ViewHolder> {

        Context mContext;
        List<FilePickerBean> data;

        FilePickerLocalAdapter(Context ctx, List<FilePickerBean> data) {
            mContext = ctx;
            this.data = data;
        }

        /**
         * Replaces the list reference rather than copying it, then rebinds every row.
         */
        public void refresh(List<FilePickerBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * 获取用户选择的文件信息集合
         */
        public List<FilePickerBean> getCheckedFileList() {
            // Sorts the shared selection list in place by tick number, ascending, and returns that
            // same list, not a copy.
            Collections.sort(mSelectedFiles, (o1, o2) -> {
                return o1.getId() - o2.getId() > 0 ? 1 : -1;
            });
            return mSelectedFiles;
        }

        /**
         * 清除用户选择的文件信息
         */
        public void clearCheckedFilesUI() {
            if (mSelectedFiles != null) {
                mSelectedFiles.clear();
            }
            // Resetting the counter means tick numbering starts again from 1.
            checkedItemIndexCount = 1;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.layout_filepicker_gv, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // subLevelMode means the list is inside a folder and has an extra back row. Example:
            // with 3 entries, getItemCount is 4 and position 2 binds data.get(1).
            boolean subLevelMode = parentDirPath != null && !parentDirPath.isEmpty();
            FilePickerBean fileInfo = null;
            if (subLevelMode) {
                if (i == 0) {
                    //返回上一级目录
                    viewHolder.ivFileIcon.setImageResource(R.drawable.ic_filepicker_back_icon);
                    viewHolder.tvFileName.setText("返回");
                } else {
                    fileInfo = data.get(i - 1);
                    // Folders get the folder icon; image files get a Glide thumbnail sized to a
                    // third of the screen width, with the folder icon as placeholder and error
                    // image; anything else gets the unknown-type icon.
                    if (fileInfo.isDir()) {
                        //文件夹
                        viewHolder.ivFileIcon.setImageResource(R.drawable.ic_filepicker_default_icon);
                    } else if (MediaFile.isImageFile(fileInfo.getPath())) {
                        //图片
                        Glide.with(mContext)
                                .load(fileInfo.getPath())
                                .override(Resources.getSystem().getDisplayMetrics().widthPixels / 3)

                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.ic_filepicker_default_icon)
                                        .error(R.drawable.ic_filepicker_default_icon))

                                .into(viewHolder.ivFileIcon);
                    } else {
                        //未知类型的文件
                        viewHolder.ivFileIcon.setImageResource(R.drawable.ic_reply_right_unkown_type);
                    }
                }
            } else {
                // Same icon choice as above, without the back-row shift.
                fileInfo = data.get(i);
                if (fileInfo.isDir()) {
                    //文件夹
                    viewHolder.ivFileIcon.setImageResource(R.drawable.ic_filepicker_default_icon);
                } else if (MediaFile.isImageFile(fileInfo.getPath())) {
                    //图片
                    Glide.with(mContext)
                            .load(fileInfo.getPath())
                            .override(Resources.getSystem().getDisplayMetrics().widthPixels / 3)

                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_filepicker_default_icon)
                                    .error(R.drawable.ic_filepicker_default_icon))

                            .into(viewHolder.ivFileIcon);
                } else {
                    //未知类型的文件
                    viewHolder.ivFileIcon.setImageResource(R.drawable.ic_reply_right_unkown_type);
                }
            }

            // fileInfo stays null only for the back row, which gets the click handler but no tick
            // state.
            if (fileInfo == null) {
                //返回上一级目录
                processDirEvent(viewHolder, null, subLevelMode, i);
                return;
            }

            viewHolder.tvFileName.setText(fileInfo.getFileName());
            //判断当前是否勾选了文件(夹)
            boolean currentItemChecked = false;

            // Selection is matched by path, not by object, because each listing builds new
            // FilePickerBean objects; the stored id is copied onto the bound item so its tick
            // number survives relisting.
            if (mSelectedFiles != null) {
                for (int j = 0; j < mSelectedFiles.size(); j++) {
                    if (mSelectedFiles.get(j).getPath().equals(fileInfo.getPath())) {
                        //当前项选中
                        currentItemChecked = true;
                        //设置勾选文本的索引
                        fileInfo.setId(mSelectedFiles.get(j).getId());
                        break;
                    }
                }
            }

            if (currentItemChecked) {
                viewHolder.selectView.setBackgroundResource(R.drawable.shape_circle_checked_item);
                viewHolder.selectView.setText(fileInfo.getId() + "");
            } else {
                // Unchecked rows clear the text and tint so a recycled holder shows no leftover
                // number.
                viewHolder.selectView.setText("");
                viewHolder.selectView.setBackgroundTintList(null);
                viewHolder.selectView.setBackgroundResource(R.drawable.icon_cb_off_dark);
            }

            processDirEvent(viewHolder, fileInfo, subLevelMode, i);
        }

        @Override
        public int getItemCount() {

            // One extra row for the back entry while inside a folder.
            return parentDirPath == null || parentDirPath.isEmpty() ? data.size() : data.size() + 1;
        }

        /**
         * position and subLevelMode are captured when the row is bound; the back row passes a null
         * fileInfo and is handled by the first branch.
         */
        private void processDirEvent(@NonNull ViewHolder viewHolder, FilePickerBean fileInfo, boolean subLevelMode, int position) {
            viewHolder.layoutGVFpClickRoot.setOnClickListener(v -> {
                // Going up passes the current top path only to get past the empty check;
                // loadCurrentDir pops it and lists the new top or the root.
                if (subLevelMode && position == 0) {
                    //返回上一级目录
                    loadCurrentDir(parentDirPath.get(parentDirPath.size() - 1), true);
                } else if (fileInfo.isDir()) {
                    // Entering a folder pushes its path onto the stack.
                    loadCurrentDir(fileInfo.getPath(), false);
                } else {
                    //选中文件,进行下步操作
                    boolean currentItemChecked = false;
                    for (int i = 0; i < mSelectedFiles.size(); i++) {
                        if (mSelectedFiles.get(i).getPath().equals(fileInfo.getPath())) {
                            currentItemChecked = true;
                            break;
                        }
                    }
                    MessageDialog.show(FileActivity.this, "提示", "您确定要上传当前文件吗？", "确定", "取消")
                            .setOnOkButtonClickListener((baseDialog, v1) -> {


                                return false;
                            });
                }
            });
        }

        /**
         * dirUpFlag false pushes subParentPath; true pops the top whatever path was passed. An
         * empty path returns before the stack changes.
         */
        private void loadCurrentDir(final String subParentPath, boolean dirUpFlag) {
            if (TextUtils.isEmpty(subParentPath)) {
                return;
            }
            if (!dirUpFlag) {
                parentDirPath.add(subParentPath);
            } else {
                parentDirPath.remove(parentDirPath.size() - 1);
            }
            // Listing needs mounted external storage; otherwise a toast is shown and nothing is
            // listed.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                new Thread(() -> {
                    List<FilePickerBean> data = new ArrayList<>();
                    // Lists the new top of the stack, or fileRootDir when it is empty. Example:
                    // going up from [root/A, root/A/B] leaves [root/A], so root/A is listed.
                    File currentLevelFile = new File(parentDirPath == null || parentDirPath.isEmpty() ?
                            fileRootDir.getAbsolutePath() : parentDirPath.get(parentDirPath.size() - 1));
                    File[] files = currentLevelFile.listFiles();
                    if (files != null && files.length > 0) {
                        for (File f : files) {
                            FilePickerBean fileInfo = new FilePickerBean();
                            if (f.isHidden() || f.length() <= 0) {
                                continue;
                            }
                            fileInfo.setDir(f.isDirectory());
                            // Folders are stored with a length of 0.
                            fileInfo.setFileLength(fileInfo.isDir() ? 0 : f.length());
                            fileInfo.setFileName(f.getName());
                            // Each entry starts at id 0, unticked, until onBindViewHolder copies a
                            // selected id onto it.
                            fileInfo.setId(0);
                            fileInfo.setPath(f.getAbsolutePath());
                            data.add(fileInfo);
                        }
                    }
                    // The first listing creates this adapter and sets it on the RecyclerView in
                    // place of FileAdapter; later ones refresh the adapter that ran the load.
                    runOnUiThread(() -> {
                        if (adapter == null) {
                            adapter = new FilePickerLocalAdapter(FileActivity.this, data);
                            gvFilePicker.setAdapter(adapter);
                        } else {
                            refresh(data);
                        }
                    });
                }).start();
            } else {
                ToastUtils.showToast("没有识别到SD卡");
            }
        }

        /**
         * selectView is the checkmark text, which shows the tick number of a selected file.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout layoutGVFpClickRoot;
            ImageView ivFileIcon;
            TextView tvFileName;
            TextView selectView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                layoutGVFpClickRoot = itemView.findViewById(R.id.layoutGVFpClickRoot);
                ivFileIcon = itemView.findViewById(R.id.ivFileIcon);
                tvFileName = itemView.findViewById(R.id.tvFileName);
                selectView = itemView.findViewById(R.id.checkmark);
            }
        }
    }

    /**
     * 用户选择的文件信息集合
     */
    private List<FilePickerBean> mSelectedFiles = new ArrayList<>();

    /**
     * 索引计数, 用于设置RecyclerView勾选文件序号
     */
    private int checkedItemIndexCount = 1;
    /**
     * Fixed when the activity is constructed; it is the folder listed when parentDirPath is empty.
     */
    private final File fileRootDir = Environment.getExternalStorageDirectory();

    /**
     * Lists the root with the same hidden and zero-length filter as loadCurrentDir, but always
     * creates a new adapter, replacing any earlier one, and leaves parentDirPath as it is.
     */
    private void initLoadRootDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new Thread(() -> {
                List<FilePickerBean> data = new ArrayList<>();
                File[] files = fileRootDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        FilePickerBean fileInfo = new FilePickerBean();
                        if (f.isHidden() || f.length() <= 0) {
                            continue;
                        }
                        fileInfo.setDir(f.isDirectory());
                        fileInfo.setFileLength(fileInfo.isDir() ? 0 : f.length());
                        fileInfo.setFileName(f.getName());
                        fileInfo.setId(0);
                        fileInfo.setPath(f.getAbsolutePath());
                        data.add(fileInfo);
                    }
                }
                runOnUiThread(() -> {
                    adapter = new FilePickerLocalAdapter(FileActivity.this, data);
                    gvFilePicker.setAdapter(adapter);
                });
            }).start();
        } else {
            ToastUtils.showToast("没有识别到SD卡");
        }
    }
}
