package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.http.entity.bean.BannerInfosBean;

import java.util.List;

/**
 * Stand-in for the ad SDK's promotion-banner adapter (a Banner adapter that shows the server's ad
 * images and follows their links). It shows no ad: each entry is an empty image, and no link is
 * followed, so the finish listener is never called.
 */
public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<BannerInfosBean, BannerAdapter.Holder> {
    private Runnable onFinishListener;

    public BannerAdapter(List<BannerInfosBean> data, Context context, String slot) {
        super(data);
    }

    public void setOnFinishListener(Runnable onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void release() {
        onFinishListener = null;
    }

    public void destroy() {
        release();
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindView(Holder holder, BannerInfosBean data, int position, int size) {
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull ImageView view) {
            super(view);
        }
    }
}
