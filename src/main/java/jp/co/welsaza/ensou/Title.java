/*
 * A title screen that plays two intro animations and hands off to Key on the first touch or the
 * start menu item. The static full_flg chooses the window mode here and in Metronome, and the menu
 * flips it and recreates this screen so the new mode applies. onCreate also sizes the ad area from
 * the display, starts loading an interstitial that the link menu item shows, and adds a full-size
 * layout whose size change is recorded in draw_size_x and draw_size_y for other screens.
 */
package jp.co.welsaza.ensou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 *タイトル画面クラス
 * A tap or the start menu opens Key, and the menu also toggles full screen.
 */
public class Title extends Activity {

	/**
	 * Loaded in onCreate and shown only from the link menu item, and only once loading has
	 * finished.
	 */
	private InterstitialAd interstitial;
	//フルスクリーンモードを判定するstatic変数
	public static boolean full_flg = false;

	/**
	 * These ids are compile-time constants, which lets onOptionsItemSelected use them as switch
	 * cases.
	 */
	private final int start_id= 0;//スタートメニューID
	private final int credit_id= 1;//クレジットメニューID

	private final int link_id= 2;//リンクページ
	private final int finish_id= 3;//フルスクリーン切替メニューID

	/**
	 * Written by the overlay layout's onSizeChanged, so both stay 0 until that layout has been
	 * laid out.
	 */
	public static int draw_size_x=0;//描画サイズ横
	public static int draw_size_y=0;//描画サイズ縦
	/** タイトルのスターターメッセージ
	 */
	private Animation MesAnim;
	private ImageView Mes;
	/** タイトルのアニメーション
	 */
	private Animation TitleAnim;
	private ImageView TitleView;


	/**
	 * onCreate
	 * このメソッドはタイトルが最初に呼ばれるようにしている。
	 *
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// requestWindowFeature must run before setContentView, or the window rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//フルスクリーン
		if(!full_flg){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	//フルスクリーン
		}else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);	//フルスクリーン解除
		}

		// An empty layout used only for its onSizeChanged callback, which reports the usable
		// drawing area.
		LinearLayout l = new LinearLayout(this) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				draw_size_x = w;
				draw_size_y = h;

			}
		};

		// メイン画面の描画
		setContentView(R.layout.title);

		// 広告の作成
		LinearLayout mAdsLayot = (LinearLayout)findViewById(R.id.AdsLayout3);

		WindowManager windowmanager = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display disp = windowmanager.getDefaultDisplay();
		// The factors scale the display against an 800x480 base, e.g. a 1600x960 display gives 2.0
		// and 2.0, so the ad area becomes 960 by 160 pixels.
		final float mScreenWidth = (float)disp.getWidth() / 800;
		final float mScreenHeight = (float)disp.getHeight() /480;
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((int)(mScreenWidth * 480), (int)(mScreenHeight * 80));
		mAdsLayot.setLayoutParams(mLayoutParams);

		// インタースティシャルの設定
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Added on top of the content, filling the parent, so its reported size is the whole
		// drawing area.
		addContentView(l,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
		));

		Mes = (ImageView) findViewById(R.id.MesView02);
		TitleView = (ImageView) findViewById(R.id.TitleView);
		MesAnim = AnimationUtils.loadAnimation(this, R.anim.mes);
		TitleAnim = AnimationUtils.loadAnimation(this, R.anim.logoanim);
		Mes.startAnimation(MesAnim);
		TitleView.startAnimation(TitleAnim);

	}

	/**
	 * onCreateOptionsMenu
	 * 画面上部に出てくるメニュー表示切替メソッド
	 * @return  boolean 上部メニューが表示されるようになる
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu m) {//メニュー構築用
		// Item ids match the constants in onOptionsItemSelected; the first argument is the group
		// and the third the order.
		m.add(0, start_id, 0, R.string.start).setIcon(R.drawable.icon);//スタートメニューを追加
		m.add(0, credit_id, 0, R.string.credit).setIcon(android.R.drawable.ic_menu_info_details);//クレジットメニューを追加
		m.add(0, link_id, 0, R.string.application).setIcon(android.R.drawable.ic_menu_search);//リンクメニューを追加
		m.add(0, finish_id, 0, R.string.menu4).setIcon(android.R.drawable.ic_menu_mylocation);//フルスクリーン切替メニューを追加
		return super.onCreateOptionsMenu(m);
	}

	/**
	 * onResume
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * onOptionsItemSelected
	 * メニューをクリックしたら呼ばれるようにする。
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){

			// Opens Key and finishes, so back from Key does not return here.
			case start_id:
				Intent intent = new Intent(this,Key.class);
				startActivity(intent);
				finish();
				break;

			case credit_id:

				//クレジット画面の呼び出し
				Intent intentCredit = new Intent(this,credit.class);
				this.startActivity(intentCredit);
				break;


			case link_id:


				// If the ad has not finished loading, the item does nothing.
				if(interstitial.isLoaded()){
					// インタースティシャルを表示
					interstitial.show();
				}

				break;

			case finish_id:
				//フルスクリーンの切替

				if(!full_flg){
					// Flips the flag, then restarts this screen, since the window flags are only
					// chosen in onCreate.
					full_flg = true;
								}else{
									full_flg = false;
								}
									Intent intentTitle = new Intent(this,Title.class);
									this.startActivity(intentTitle);
									finish();

							break;
		}

		// Every item, including unknown ids, is reported as handled.
		return true;
	}

	/**
	 * onPause
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * onKeyDown
	 * タイトル画面を終了する
	 *
	 * @param keyCode
	 * @param msg キーイベント
	 * @return  boolean イベントを処理したかどうかを返す
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back finishes the screen and returns false, so the event is not reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();//一応終了
			return false;
		}else{
			return super.onKeyDown(keyCode, msg);
		}
	}

	/**
	 * onTouchEvent
	 * タッチイベントの受付
	 * @param motionEvent タッチデータ
	 * @return  boolean
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent){
		// Only the first contact counts; moves and lifts are consumed and do nothing.
		if(motionEvent.getAction() != MotionEvent.ACTION_DOWN)
			return true;
			Intent intent = new Intent(this,Key.class);
			startActivity(intent);
			finish();
			return true;

	}

	/**
	 * LinkButtonHandler
	 * ホームページのリンクを開く
	 */
	public void LinkButtonHandler(){
		// The page address comes from a string resource, and NO_HISTORY keeps the browser screen
		// out of the back stack; any exception, such as no app to open the link, is ignored.
		try {
			//リンク設定
			Uri uri = Uri.parse(getString(R.string.hp_link_url));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);

		} catch (Exception e) {
		}

	}

  /*-----------------------------------------------------------------------
  dialogで「終了しますか」を出してから終了する。
  -----------------------------------------------------------------------*/
  	public void endDialog(){
          // Yes finishes this screen; No only closes the dialog.
          AlertDialog vo_dialog = new AlertDialog.Builder(this)
         .setTitle(R.string.Game_Exit)
         .setPositiveButton(
         R.string.yes,
         new DialogInterface.OnClickListener() {
             public void onClick(
                     DialogInterface di, int whichButton) {
                 Title.this.finish();

             }
         }
         )
         //noが選択された時は何もしない
         .setNegativeButton(
         R.string.no,
         new DialogInterface.OnClickListener() {
             public void onClick(
                     DialogInterface di, int whichButton) {
             }
         }
         ).create();
         vo_dialog.show();
  	}

}
