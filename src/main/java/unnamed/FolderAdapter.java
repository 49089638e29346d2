package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.selector.LocalMediaFolder;

import java.util.List;

/**
 * Rows of the folder popup of the image and media pickers: the folder's first image, its name and
 * how many items it holds. Shows the list it is given; callers refill that list and notify.
 */
public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final List<LocalMediaFolder> folders;

    public FolderAdapter(Context context, List<LocalMediaFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public LocalMediaFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so a row's id changes whenever callers refill the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, but the name, the count and the cover are all set
        // again below, so nothing from the folder it showed before is kept.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        LocalMediaFolder folder = getItem(position);
        ((TextView) view.findViewById(R.id.tv_folder_name)).setText(folder.getName() + " (" + folder.getImageNumber() + ")");
        // Glide.with(view) ties the load to the row's view, and loading into a reused ImageView
        // replaces that view's earlier request.
        Glide.with(view).load(folder.getFirstImagePath()).into((ImageView) view.findViewById(R.id.iv_folder_cover));
        return view;
    }
}
