package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载前回调
 */
public interface ImageLoadListener {
	/**
	 *
	 * 图片将要加载时回调
	 *
	 * @param url 图片路径
	 * @param itemBean 图片条目信息
	 * @param cb 回调
	 */
	boolean onLoadRequest(String url, DoodleItem2 itemBean, LoadCallback cb);

	boolean onItemTouch(View itemView, String url, DoodleItem2 itemBean, LoadCallback cb);

	/**
	 * 图片加载回调
	 */
	abstract class LoadCallback {
		/**
		 * Error codes passed to onLoadError are negative constants, one for each failure kind
		 * listed in its javadoc.
		 */
		public static final int ERROR_NETWORK = -1;
		public static final int ERROR_TIMEOUT = -2;
		public static final int ERROR_CANCEL = -3;

		/**
		 * 图片加载成功回调
		 */
		public abstract void onLoadSuccess(String url, DoodleItem2 itemBean, Bitmap data);

		/**
		 * 图片加载失败回调
		 * @param errorCode {@link #ERROR_NETWORK}, {@link #ERROR_TIMEOUT}, {@link #ERROR_CANCEL}
		 */
		public abstract void onLoadError(String url, DoodleItem2 itemBean, int errorCode);

		/**
		 * Optional hooks with empty bodies: subclasses override only what they need, unlike the
		 * two abstract callbacks.
		 */
		public void onLoadStart(String url, DoodleItem2 itemBean) {
		}

		public void onLoadProgress(String url, DoodleItem2 itemBean, long current, long total) {
		}
	}
}
