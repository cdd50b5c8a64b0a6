/*
 * Runs the keyboard screen. onCreate builds the scrolled keyboard image and the ads, and
 * loadNextCode loads 14 note sounds for the current octave and tone. The screen then plays,
 * vibrates and shifts octave in response to touches and D-pad keys. Each MotionEvent goes first to
 * MultiTouch or SingleTouch, chosen by Reflect.checkMultiTouch. onTouchEvent then switches on the
 * static action and reads id and the per-pointer TouchKey entries in mTouchKeyStatus. Each step of
 * oct between -1, 0 and 1 sets the matching base_code (0, 12 or 24) and reloads sounds through
 * loadNextCode.
 */
package jp.co.welsaza.ensou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.format.Time;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Enumeration;
import java.util.Hashtable;

public class Key extends Activity {

	/** 音色*/
	static final int GRAND_PIANO = 0;
	/**
	 * Tone numbers 0 to 5 go into playing, and loadNextCode multiplies that by 38 to pick the
	 * block of sound resources.
	 */
	static final int MUSIC_BOX = 1;
	static final int ACOUSTIC_GUITAR = 2;
	static final int MARIMBA = 3;
	static final int KOTO = 4;
	static final int SHAKUHACHI = 5;

	/** FALSEの場合*/
	final static int slideFalse = 0;
	/** TRUEの場合*/
	final static int slideTrue = 1;

	/** 左へスライド*/
	final static int leftSlide = 2;
	/** 右へスライド*/
	final static int rightSlide = 3;	

	/** メニュー */
	final int MENU_ITEM0 = 0;//設定画面
	final int MENU_ITEM1 = 1;//メトロノーム
	final int MENU_ITEM2 = 2;//HELP
	final int MENU_ITEM3 = 3;
	final int MENU_ITEM4 = 4;//アフィリエイト

	/** オクターブ*/
	static int oct = 0;

	/** スライド判定*/
	static int chSlide = 0;

	/** 音色*/
	static int playing = 0;

	//メトロノーム
	int metroCheck = 0;

	//バイブレーション
	Vibrator vo_vibrator;	

	//バイブレーション判断
	static boolean vibration = true;

	/** 設定画面呼び出し判断フラグ*/
	private boolean settingFlg = false;

	/** マルチタッチ */
	private boolean mMultiTouchFlag = false;
	/**
	 * Only one of these is created, depending on mMultiTouchFlag. The other stays null, so each
	 * use checks the flag first.
	 */
	private MultiTouch mMultiTouch;
	private SingleTouch mSingleTouch;

	/** タッチ管理*/
	static Hashtable<Integer, TouchKey> mTouchKeyStatus;

	/** バイブレーション時間*/
	private final long vl_vibration_time = 40;

	/** コードベースの音ID **/
	static int base_code = 12;

	//アニメーション
	Animation anim;    
	/**
	 * anim plays on a move from oct 0 to 1, anim2 from 0 to -1, anim3 from 1 back to 0, and anim4
	 * from -1 back to 0.
	 */
	Animation anim2;
	Animation anim3;
	Animation anim4;

	private ImageView image;//鍵盤用のインプット
	/**
	 * Loaded once in onCreate; the back key and the menu show it only if isLoaded is true.
	 */
	private InterstitialAd interstitial;

	private LinearLayout adLayout;
	private LinearLayout linearLayout;

	/**
	 * Indexed by base_code + i, up to 37, so SoundManager.MAX_INPUT must be at least 38.
	 */
	int[] sound_id;

	int key_up = 0;

	/** タッチID */
	static int id = 0;
	/** イベントアクション */
	static int action = 0;


	/**
	 * Vibrates only while the static vibration flag is true.
	 */
	private void vibration(long vl_vibration_time) {

		//バイブレーションON
		if (vibration == true) {
			vo_vibrator.vibrate(vl_vibration_time);			
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// タイトルバーを表示しない
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//full => ウィンドウ最大化
		if(Title.full_flg == false){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		}

		vo_vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

		//マルチタッチ判断
		mMultiTouchFlag = Reflect.checkMultiTouch();

		// Exactly one touch handler is built; onTouchEvent branches on the same flag.
		if(mMultiTouchFlag){
			mMultiTouch = new MultiTouch();
		}else{
			mSingleTouch = new SingleTouch();
		}

		// タッチイベントキー
		mTouchKeyStatus = new Hashtable<Integer, TouchKey>();

		// setContentView comes after requestWindowFeature, which Android requires to be called
		// before content is added.
		setContentView(R.layout.main);

		//広告設置
		adLayout = (LinearLayout) findViewById(R.id.AdsLayout2);
		
		// 表示領域のサイズを取得
		WindowManager windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display disp = windowmanager.getDefaultDisplay();

		// ディスプレイ解像度をとりあえず800*480として処理
		float dip_x = disp.getWidth() / 800f;
		float dip_y = disp.getHeight() / 480f;
		// Sizes the ad area as 480 by 80 of an 800 by 480 screen. For example, a 1600 by 960
		// display gives factors 2 and 2, so the area is 960 by 160.
		adLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (480 * dip_x), (int)(80*dip_y)));
		
		// インタースティシャルの作成.
	    interstitial = new InterstitialAd(this);
	    // The ad unit is set before loadAd, since the request needs it.
	    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
	    // 広告リクエストを行う.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // インタースティシャルの読み込みを開始.
	    interstitial.loadAd(adRequest);

		//レイアウト定義
		linearLayout = (LinearLayout)findViewById(R.id.MainLayout);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The image is 28 white keys wide, 1680 pixels at width 480. The view starts scrolled
		// right by 7 key widths, 420 pixels. Integer division by 8 runs first.
		linearLayout.scrollTo(Title.draw_size_x/8*7, 0);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);	

		// 画像の設定
		image = new ImageView(this);
		image.setImageBitmap(autoResizeBmp(BitmapFactory.decodeResource(getResources(), R.drawable.keyboard), Title.draw_size_x/8*28, Title.draw_size_y));
		linearLayout.addView(image,createParam(Title.draw_size_x/8*28,Title.draw_size_y));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);

		linearLayout.setBackgroundColor(Color.BLACK);

		//アニメーション定義
		anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		anim.setRepeatMode(Animation.RESTART);
		anim2 = AnimationUtils.loadAnimation(this, R.anim.rotate2);
		anim2.setRepeatMode(Animation.RESTART);
		anim3 = AnimationUtils.loadAnimation(this, R.anim.rotate3);
		anim3.setRepeatMode(Animation.RESTART);
		anim4 = AnimationUtils.loadAnimation(this, R.anim.rotate4);
		anim4.setRepeatMode(Animation.RESTART); 

		oct = 0;// オクターブ位置

		//スレッド起動のメニュー引き継ぎ
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// Only read when the intent has extras; otherwise playing keeps its static value and
			// metroCheck stays 0.
			playing = extras.getInt("musicColor");

			//メトロノーム増設
			metroCheck = extras.getInt("metroCheck");
		}

		// Gives CheckTouch the same drawing size as the image, so touch zones line up with the
		// drawn keys.
		CheckTouch.touchInit(Title.draw_size_x, Title.draw_size_y);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		/** コード配置番号の初期化 */
		base_code = 12;

		// Allocated here and filled by loadNextCode in onResume, which Android runs after
		// onCreate.
		sound_id = new int[SoundManager.MAX_INPUT];

	}

	/**
	 * リサイズする。 引数に指定されたBitmapオブジェクトが引数に指定された大きさになるようにスケーリングする。
	 * @param bitmap ビットマップ
	 * @param desiredWidth  必要な幅
	 * @param desiredHeight  必要な高さ
	 * @return Bitmap
	 */
	public static Bitmap autoResizeBmp(Bitmap bitmap, int desiredWidth, int desiredHeight) {

		// A null input returns null.
		Bitmap rBitmap = null;

		// Bitmapがnull 表示するものがないので何もせず処理を抜ける
		if (bitmap == null)
			return rBitmap;

		// 現在の画像サイズを取得
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// 同じサイズだった場合はそのままのサイズで表示
		if (width == desiredWidth && height == desiredHeight) {
			// A bitmap already at the desired size is returned as the same object, not copied.
			return bitmap;
		}

		Matrix matrix = new Matrix();
		// Width and height scale separately: a 960 by 320 source for 1680 by 320 gets factors 1.75
		// and 1.0.
		float scaleWidth = ((float) desiredWidth) / width;
		float scaleHeight = ((float) desiredHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		// Filtering is on, which smooths the scaled image.
		rBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return rBitmap;
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(mMultiTouchFlag){
			// Only the multi-touch handler's result is used; when it returns true, the ad banner
			// is hidden.
			if(mMultiTouch.setTouchPoint(event) == true){
				adLayout.setVisibility(View.INVISIBLE);
			}
		}else{
			mSingleTouch.setTouchPoint(event);
		}

		boolean ret = false;
		// The handler has already processed the event when this switch reads action. Down, move
		// and up return false; any other action goes to the superclass.
		switch (action) {
		case MotionEvent.ACTION_DOWN://イベント開始
			Enumeration<Integer> e = mTouchKeyStatus.keys();
			while (e.hasMoreElements()) {
				Integer value = e.nextElement();
				// Only entries with isPlay slideTrue sound. They vibrate on down but not on move.
				if(mTouchKeyStatus.get(value).isPlay() == slideTrue){
					vibration(vl_vibration_time);
					SoundManager.playSound(mTouchKeyStatus.get(value).getTouchKey(), this);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE://スライド処理
			e = mTouchKeyStatus.keys();
			while (e.hasMoreElements()) {
				Integer value = e.nextElement();
				if(mTouchKeyStatus.get(value).isPlay() == slideTrue){
					SoundManager.playSound(mTouchKeyStatus.get(value).getTouchKey(), this);
				}
			}
			break;
		case MotionEvent.ACTION_UP://タッチ終了

			//タッチキーがない場合
			if(mTouchKeyStatus.get(id) == null){
				// An up with no tracked entry for this id does nothing and removes nothing.
				break;
			}

			//右スクロール時
			if(mTouchKeyStatus.get(id).isPlay() == rightSlide && oct == 0){
				// Each branch moves oct one step within -1 to 1 and sets the matching base_code.
				image.startAnimation(anim);    
				oct++;
				base_code = 24;
				loadNextCode();
			}
			//左スクロール時
			else if(mTouchKeyStatus.get(id).isPlay() == leftSlide && oct == 0){
				image.startAnimation(anim2);
				oct--;
				base_code = 0;
				loadNextCode();
			}
			//右スクロール状態から中心へ戻る時
			else if(mTouchKeyStatus.get(id).isPlay() == leftSlide && oct == 1){
				image.startAnimation(anim3);
				oct--;
				base_code = 12;
				loadNextCode();				
			}
			//左スクロール状態から右スクロール時
			else if(mTouchKeyStatus.get(id).isPlay() == rightSlide && oct == -1){
				image.startAnimation(anim4);
				oct++;
				base_code = 12;
				loadNextCode();
			}
			//スクロールなしの場合
			//タッチキーの終了情報が8以上のとき
			else if(mTouchKeyStatus.get(id).getKeyUp() >= 8 
					&& mTouchKeyStatus.get(id).getTouchKey() > 0){
				// The release vibration is reached only when no octave branch matched. In each
				// case with an entry, the entry is then removed, so mTouchKeyStatus holds nothing
				// for that id afterwards.
				vibration(vl_vibration_time);
			}

			//タッチイベント終了時、該当キーを削除
			mTouchKeyStatus.remove(id);
			break;
		default:
			ret = super.onTouchEvent(event);
		}
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:	//左移動
			// These are two separate ifs, but the first moves oct from 0 to -1, so the second test
			// for 1 cannot match. One press moves at most one step.
			if(oct == 0){
				image.startAnimation(anim2);    
				oct--;
				base_code = 0;
				loadNextCode();
			}
			if(oct == 1){
				image.startAnimation(anim3);
				oct--;
				base_code = 12;
				loadNextCode();				
			}
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT://右移動
			if(oct == 0){
				image.startAnimation(anim);    
				oct++;
				base_code = 24;
				loadNextCode();
			}
			// After the first if moves oct from 0 to 1, this test for -1 cannot match, so one
			// press moves at most one step.
			if(oct == -1){
				image.startAnimation(anim4);
				oct++;
				base_code = 12;
				loadNextCode();
			}

			break;	        

		case KeyEvent.KEYCODE_MENU:
			return false;

		case KeyEvent.KEYCODE_BACK:	// 戻るキー
			//端末時間の秒が20未満の時に広告を表示する
			Time time = new Time("Asia/Tokyo");
			time.setToNow();			
			// The interstitial shows only when the Tokyo-time second is below 20 and an ad has
			// loaded. The activity finishes either way.
			if(time.second < 20 && interstitial.isLoaded()){
				interstitial.show();
			}
			finish();
			return false;

		}
		return super.onKeyDown(keyCode, msg);
	}

	/* メニュー作成 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids here match the cases handled in onOptionsItemSelected.
		menu.add(0, MENU_ITEM0, 0, R.string.menu1).setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, MENU_ITEM1, 0, R.string.menu2).setIcon(android.R.drawable.ic_menu_recent_history);
		menu.add(0, MENU_ITEM2, 0, R.string.menu3).setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, MENU_ITEM4, 0, R.string.application).setIcon(android.R.drawable.ic_menu_search);
		return super.onCreateOptionsMenu(menu);
	}

	/* メニュー選択時イベント */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuDialog menu;
		Intent intent;
		switch (item.getItemId()) {
		case MENU_ITEM0://設定画面へ
			oct = 0;
			// With settingFlg set, onPause leaves the metronome playing while the settings screen
			// opens.
			settingFlg = true;//設定画面の呼び出し判断

			intent = new Intent(this, Settings.class);

			intent.putExtra("metroCheck", metroCheck);
			startActivity(intent);
			// The keyboard activity finishes after starting settings, so a return builds it again
			// through onCreate.
			finish();			

			break;
		case MENU_ITEM1://メトロノーム
			intent = new Intent(this, Metronome.class);
			oct = 0;
			startActivity(intent);

			finish();	           
			break;
		case MENU_ITEM2://ヘルプ
			menu = new MenuDialog();
			menu.setDialog2(this);

			break;
		case MENU_ITEM4://アフィリエイト
			if (interstitial.isLoaded()) {
				interstitial.show();
			}

			break;
		}
		// Returns true for every item, including ids with no case.
		return true;
	}

	private LinearLayout.LayoutParams createParam(int x, int y){
		return new LinearLayout.LayoutParams(x, y);
	}

	/** 呼び出された時にもう一回呼び出す**/
	@Override
	public void onResume(){
		super.onResume();
		// onPause releases sounds with end, so each resume loads them again before playing.
		SoundManager.end();
		SoundManager.use(getResources());
		loadNextCode();

		//メトロノーム起動時
		if(metroCheck != 0){

			// Restarts the metronome loop only when this screen was opened with metroCheck and the
			// toggle is on.
			if(Metronome.toggle1.isChecked()){
				Metronome.mp3.start();
				Metronome.mp3.setLooping(true);
			}
		}
	}

	public void loadNextCode(){
		// Releases the previous octave's sounds before loading the new ones. The slots filled,
		// base_code to base_code + 13, are exactly the values CheckTouch.touchCheck returns for
		// the current base_code.
		SoundManager.endCode();

		// base_code + i runs 0 to 37, so each tone takes 38 consecutive IDs from R.raw.piano_00.
		// playing 2 with base_code 24 uses offsets 100 to 113.
		for(int i=0; i<14; i++){
			// 音源リソースIDの先頭値 + 音色ごとのオフセット
			sound_id[base_code + i] = SoundManager.setSound(R.raw.piano_00 + i + (playing * 38) + base_code, base_code + i, this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with SoundManager.use in onResume.
		SoundManager.end();
		//設定画面の呼び出し時以外は一時停止
		if(!settingFlg){
			// Pauses only when not leaving for settings, a player exists and the toggle is on.
			if(Metronome.mp3 != null){
				//一時停止時に特定の場合一時停止
				if(Metronome.toggle1.isChecked()){

					Metronome.mp3.pause();	    	   	
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onRestart(){
		super.onRestart();
	}

	/* 終了ダイアログ */
	public void endDialog() {
		AlertDialog vo_dialog;

		// The positive button finishes the activity; the negative button only closes the dialog.
		vo_dialog = new AlertDialog.Builder(this)
		.setTitle(R.string.Game_Exit)
		.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface di,
					int whichButton) {

				Key.this.finish();
			}
		})

		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface di,
					int whichButton) {
			}
		}).create();

		vo_dialog.show();
	}

	/**
	 * Web表示
	 */
	private void LinkButtonHandler() {
		// Opens the URL from the hp_link_url string in a viewer that is kept out of history. Any
		// exception is caught and ignored, so the screen stays as it is.
		try {
			Uri uri = Uri.parse(getString(R.string.hp_link_url));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		} catch(Exception e) {

		}
	}
}
