/*
 * Acts on requests posted as Messages: handleMessage switches on msg.what and forwards each code
 * to the owning X2UnityActivity, to the X2SDKHelper singleton, or shows a toast, with msg.obj
 * carrying a payload whose expected type depends on the code. Codes without a case are ignored.
 * The nested classes are plain payload holders.
 */
package com.pelravex.project.x2;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

public class MessageHandler extends Handler {
	
	public final static int UPDATE_FINSHED = 1000;
	public final static int UPDATE_ING = 1001;
	public final static int REMOVE_WEB_MSG = 1010;
	public final static int LOAD_WEB_MSG = 1011;
	public final static int REDIRECT_WEB_MSG = 1012;
    public final static int OPEN_URL = 1030;
	public final static int SAMPLE_SHARE = 1040;
	public final static int RATE_APP = 1050;
	public final static int SHOW_TOAST = 1060;
	public final static int EXIT_GAME = 1070;
	public final static int ON_KEYBACK = 1080;
	public final static int PRIMARY_CLIP = 1090;
	/**
	 * Set once in the constructor; every activity call, context and storage lookup below uses it.
	 */
	private X2UnityActivity mActivity;
	
	/**
	 * The no-argument Handler super constructor binds this handler to the calling thread's Looper,
	 * so it must be built on a thread that has one.
	 */
	public MessageHandler(X2UnityActivity activity) {
		mActivity = activity;
	}

    /**
     * msg.obj must be the URL String; the view intent is started with request code 0.
     */
    private void handleOpenUrl(Message msg){
        String url = (String)msg.obj;
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW,uri);
        mActivity.startActivityForResult(it, 0);
    }
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case UPDATE_FINSHED:
				X2SDKHelper.getInstance().onLeBianFinish();
				break;
			case UPDATE_ING:
				X2SDKHelper.getInstance().onLeBianFailed(msg);
				break;
			case REMOVE_WEB_MSG:
				mActivity.removeWebView();
				break;
			case LOAD_WEB_MSG:
				mActivity.loadWebView(msg);
				break;
			case REDIRECT_WEB_MSG:
				mActivity.redirectWebView(msg);
                break;
            case OPEN_URL:
                handleOpenUrl(msg);
                break;
			case SHOW_TOAST:
				try {
					// A payload that is not a ToastMessage fails this cast and is caught and
					// printed, so no toast appears.
					ToastMessage str = (ToastMessage) msg.obj;
					Toast toast = Toast.makeText(mActivity, str.text,
	                        Toast.LENGTH_SHORT);
					// Centred, then moved by a y offset of 100 pixels.
					toast.setGravity(Gravity.CENTER, 0, 100);
	                toast.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case RATE_APP:
				RateUtil.Rate(mActivity, "", "",
						"");
				break;
			// msg.obj must be a String or null; any other type throws ClassCastException out of
			// handleMessage before anything is stored or exitGame runs.
			case EXIT_GAME:
				//退出时，保存退出数据
				String exitData = (String)msg.obj;
				XGameSPUtil.getInstance(mActivity).setString("exit_data", exitData);
				mActivity.exitGame();
				break;
			// Uses the same "exit_data" key as EXIT_GAME, so it replaces any value saved earlier,
			// and stores it before onKeyBack is called.
			case ON_KEYBACK:
				//退出时，保存退出数据
				String data = (String)msg.obj;
				XGameSPUtil.getInstance(mActivity).setString("exit_data", data);
				X2SDKHelper.getInstance().onKeyBack();
				break;
			case PRIMARY_CLIP:
				String primary = (String)msg.obj;
				mActivity.setPrimaryClip(primary);
				break;
			default:
				break;
		}	
	}
	
 	public static class WebViewMessage {
 		public String url;
 		public float x;
 		public float y;
 		public float width;
 		public float heigth;
 		public float scale;
 		
 		public WebViewMessage(String url, float x, float y, float width,
 				float heigth, float scale) {
 			this.url = url;
			this.x = x;
			this.y = y;
			this.width = width;
			this.heigth = heigth;
			this.scale = scale;
		}
 	}
 	
 	/**
 	 * The payload SHOW_TOAST expects in msg.obj; only text is read.
 	 */
 	public static class ToastMessage {
 		public String text;

		public ToastMessage(String _text) {
			this.text = _text;
		}
 	}

	public static class RateMessage {
        public String marketPkgName;
        public String marketActivityName;
        public String appID;

        public RateMessage(String marketPkgName, String marketActivityName, String appID) {
            this.marketPkgName = marketPkgName;
            this.marketActivityName = marketActivityName;
            this.appID = appID;
        }
    }
 	
 	public static class ShareMessage {
 		public String filePath;
 		public String assetFileName;
 		public String text;

		public ShareMessage(String filePath, String assetFileName, String text) {
			super();
			this.filePath = filePath;
			this.assetFileName = assetFileName;
			this.text = text;
		}
 	}

}
