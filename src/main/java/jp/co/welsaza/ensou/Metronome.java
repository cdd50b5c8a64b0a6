/*
 * A metronome screen that loops one of sixteen click recordings, picked by a tempo radio group and
 * a rhythm radio group, with a toggle button that starts and stops it. The player, the toggle and
 * the chosen ids are static, so the sound and its state outlive one instance of the screen. The
 * selection handlers, the toggle and onRestart all rebuild the player through setMetronome, which
 * reads the current tempo and rhythm ids. The back key and button3 both open Key with the same
 * extras and then finish. Two flags set on that path stop onPause and onStop from pausing the
 * sound, so it keeps playing behind Key.
 */
package jp.co.welsaza.ensou;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

public class Metronome extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	private Button button3;

	//--- RadioGroup type
	private RadioGroup mRadioGroup2;
	private RadioGroup mRadioGroup3;

	//--- RadioButton type
	private RadioButton mRadioButton4;
	private RadioButton mRadioButton5;
	private RadioButton mRadioButton6;
	private RadioButton mRadioButton7;

	private RadioButton mRadioButton8;
	private RadioButton mRadioButton9;
	private RadioButton mRadioButton10;
	private RadioButton mRadioButton11;

	/**
	 * Static, so a player started here survives finish(), and the next instance of this screen
	 * controls the same player and the same remembered selection.
	 */
	protected static ToggleButton toggle1 ;
	protected static MediaPlayer mp3 = null ;
	/**
	 * tempo and rhythm hold radio button view ids, not beat counts; setMetronome compares them
	 * against the id constants below.
	 */
	protected static int tempo =0 ;
	protected static int rhythm =0 ;
	/**
	 * Each constant ties a radio button id to a tempo or rhythm choice, so the ids double as the
	 * keys setMetronome switches on.
	 */
	final int tempo60 = R.id.radio4 ;
	final int tempo90 = R.id.radio5 ;
	final int tempo120 = R.id.radio6 ;
	final int tempo150 = R.id.radio7 ;
	final int rhythm2 = R.id.radio8 ;
	final int rhythm3 = R.id.radio9 ;
	final int rhythm4 = R.id.radio10 ;
	final int rhythm6 = R.id.radio11 ;
	//デフォルト・テンポ
	int defoTempo = tempo120 ;  // デフォルトのBPM
	int deforhythm = rhythm4;   // デフォルトの拍子
	/**
	 * Copied from Key.playing and passed back to Key as the "musicColor" extra when this screen is
	 * left.
	 */
	static int play = 0;

	//メトロノームと楽譜選択チェック用
	final int ACTIVITY_CHECK = 1 ;

	/**
	 * Stays true until this screen opens Key; onStop pauses and onRestart rebuilds the player only
	 * while it is true.
	 */
	private boolean homekeyFlg = true;
	/**
	 * Set true when leaving for Key, so onPause leaves the metronome playing; onCreate clears it
	 * for each new instance.
	 */
	boolean key_activity= false;


/*-----------------------------------------------------------------------
onCreate
-----------------------------------------------------------------------*/
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// requestWindowFeature has to run before setContentView, or the window feature request
		// fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//フルスクリーン
		if(!Title.full_flg){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	//フルスクリーン
		}else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);	//フルスクリーン解除
		}

    	setContentView(R.layout.metronome);

    	//レイアウトxml ファイル toggle1 ボタンに関連づけ
    	toggle1 = (ToggleButton) findViewById(R.id.toggle1);
   	 	//レイアウトxml ファイル button3 ボタンに関連づけ
		button3 = (Button)findViewById(R.id.button3);
		mRadioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
		mRadioButton4 = (RadioButton) findViewById(R.id.radio4);
		mRadioButton5 = (RadioButton) findViewById(R.id.radio5);
		mRadioButton6 = (RadioButton) findViewById(R.id.radio6);
		mRadioButton7 = (RadioButton) findViewById(R.id.radio7);

		mRadioGroup3  = (RadioGroup) findViewById(R.id.radioGroup3);
		mRadioButton8 = (RadioButton) findViewById(R.id.radio8);
		mRadioButton9 = (RadioButton) findViewById(R.id.radio9);
		mRadioButton10 = (RadioButton) findViewById(R.id.radio10);
		mRadioButton11 = (RadioButton) findViewById(R.id.radio11);

        // これをつける事でボタン登録ができる。
		toggle1.setOnClickListener(this);
		// これをつける事でボタン登録ができる。
		button3.setOnClickListener(this);
		// The listeners must be registered before the default buttons are checked below:
		// setChecked(true) fires onCheckedChanged, and that is what first stores the defaults in
		// tempo and rhythm, e.g. radio6 and radio10, so a first press plays metro_120_4.
		mRadioGroup2.setOnCheckedChangeListener(this);
		mRadioGroup3.setOnCheckedChangeListener(this);

		// Refreshed from Key on each creation, so the extra sent back to Key carries the current
		// value.
		play = Key.playing;

		// defoTempo and deforhythm are fixed fields, so every new instance starts back at the
		// default tempo and rhythm buttons, whatever was chosen before.
		switch(defoTempo) {
		case R.id.radio4:
			mRadioButton4.setChecked(true);
			break;
		case R.id.radio5:
			mRadioButton5.setChecked(true);
			break;
		case R.id.radio6:
			mRadioButton6.setChecked(true);
			break;
		case R.id.radio7:

			mRadioButton7.setChecked(true);
			break;

		}

		switch(deforhythm) {
		case R.id.radio8:
			mRadioButton8.setChecked(true);
			break;
		case R.id.radio9:
			mRadioButton9.setChecked(true);
			break;
		case R.id.radio10:
			mRadioButton10.setChecked(true);
			break;
		case R.id.radio11:

			mRadioButton11.setChecked(true);
			break;

		}




		// A new instance starts with the flag cleared, so leaving it for anything but Key pauses
		// the sound in onPause.
		key_activity = false;
    }//onCreate ここまで

/*-----------------------------------------------------------------------
トグルボタンが押されたしたかどうかのチェック
  Toggle operation.
-----------------------------------------------------------------------*/

	public void onClick(View v){
		// Checked releases the old player, builds one for the current selection and loops it.
		// Unchecked stops it.
		if(v == toggle1){
			if (toggle1.isChecked()) {
			    // メトロノーム
				if (mp3 != null) mp3.release();
				// The old player is released first, then setMetronome assigns a fresh one for the
				// current ids before it is started and set to loop.
				setMetronome(tempo,rhythm);
				mp3.start();
				mp3.setLooping(true); // ループ再生
				//メトロノームストップ ボタン
			} else {
			    // Stop only, with no release; the next press releases this player before building
			    // a new one.
			    mp3.stop();
			}
		}else if(v == button3){
			// Opens Key with the extras Key uses to choose its layout, then finishes this screen
			// while the metronome keeps running.
			Intent intent = new Intent(this,Key.class);
			//再生中の曲を次のアクティビティに渡す
			intent.putExtra("musicColor", play);
			//ここを送る事で分岐させる。Keyにおける分岐は、setContentViewの部分
			intent.putExtra("metroCheck", ACTIVITY_CHECK);

			startActivity(intent);
			// Both flags are set before finish() so that onPause and onStop, which run next, leave
			// the player playing.
			homekeyFlg = false;
			key_activity = true;
			//前の画面を終了させる
			finish();
		}
	}

/*-----------------------------------------------------------------------
 ラジオボタンでテンポを選択した時のチェック
-----------------------------------------------------------------------*/
@Override
public void onCheckedChanged(RadioGroup group,int checkedId ) {
	//テンポの変更。onClick処理では、ラジオボタンイベントは到達できない。
	if(mRadioGroup2 == group){
		// Fired both by user taps and by the setChecked calls in onCreate; group tells which of
		// the two choices changed.
		tempo = checkedId;
	}
	else if(mRadioGroup3 == group){
		rhythm = checkedId;
	}
	// While the toggle is on, a change rebuilds the player so the new tempo or rhythm is heard at
	// once.
	if (toggle1.isChecked()) {
	    // mp3が再生中：ボタンの選択を変えたらボタンを押したのと同じ動作
		mp3.stop();
		mp3.release();
		//テンポやリズムの再変更を念の為に
		setMetronome(tempo,rhythm);
		mp3.start();
		mp3.setLooping(true); // ループ再生
	}

}

/*-----------------------------------------------------------------------
//テンポ設定
-----------------------------------------------------------------------*/
public void setMetronome(int setTempo , int setRhythm){
    // どれにも当てはまらなければ何もしない
	if(tempo60 == setTempo){
    	//60の2分
     	if(rhythm2 == setRhythm){

     		// File names pair the tempo with the rhythm, e.g. tempo90 with rhythm3 loads
     		// metro_090_3; each call creates a new player and overwrites the mp3 reference.
     		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_060_2);

    		//60の3分
     	}else if(rhythm3 == setRhythm) {

     		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_060_3);

    		//60の4分
     	}else if(rhythm4 == setRhythm) {

     		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_060_4);

    		//60の6分
     	}else if(rhythm6 == setRhythm) {

     		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_060_6);

    	}

	}else if(tempo90 == setTempo){
		//90の2分
		if(rhythm2 == setRhythm){

			mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_090_2);

			//90の3分
		}else if(rhythm3 == setRhythm){

			mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_090_3);

			//90の4分
		}else if(rhythm4 == setRhythm){

			mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_090_4);

			//90の6分
		}else if(rhythm6 == setRhythm){

			mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_090_6);

		}

	}else if(tempo120 == setTempo){

    	//120の2分
    	if(rhythm2 == setRhythm){

    		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_120_2);

    		//120の3分
    	}else if(rhythm3 == setRhythm){

    		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_120_3);

    		//120の4分
    	}else if(rhythm4 == setRhythm) {

    		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_120_4);
    		//120の6分
    	}else if(rhythm6 == setRhythm) {

    		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_120_6);

    	}

	}else if(tempo150 == setTempo){

    	//150の2分
    	if(rhythm2 == setRhythm){

    		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_150_2);

    		//150の3分
    	}else if(rhythm3 == setRhythm){

    		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_150_3);

    		//150の4分
    	}else if(rhythm4 == setRhythm) {

    		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_150_4);

    		//150の6分
    	}else if(rhythm6 == setRhythm) {

    		mp3 = MediaPlayer.create(Metronome.this, R.raw.metro_150_6);

    	}

	}

}

	/*
	 * 戻るボタンを押したら、遷移元に戻るようにする。
	 * （通常は、メトロノーム→楽譜（展開）・楽譜（練習）→メトロノーム→楽譜（展開）→楽譜（練習）になって、バック操作でメトロノームに戻ってしまうため）。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//戻り値booleanキーの入力時に呼び出される
		// The back key goes to Key with the same extras as button3, rather than to whatever screen
		// is below in the stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(this,Key.class);
				//再生中の曲を次のアクティビティに渡す
				intent.putExtra("musicColor", play);
				//ここを送る事で分岐させる。Keyにおける分岐は、setContentViewの部分
				intent.putExtra("metroCheck", ACTIVITY_CHECK);

				startActivity(intent);
				homekeyFlg = false;
				key_activity = true;
				finish();
		}
		// False is returned for every key, including back after it has been handled above.
		return false;
	}



/*-----------------------------------------------------------------------
onStart
-----------------------------------------------------------------------*/
	@Override
	public void onStart() {
		super.onStart();
	}

/*-----------------------------------------------------------------------
onStop
「Homeキーが押されたとき」に呼ばれるようにした
-----------------------------------------------------------------------*/
	@Override
	public void onStop() {
		super.onStop();
		// Pauses only when the screen stops for some reason other than opening Key, such as the
		// Home key.
		if(homekeyFlg && (mp3 != null) && (toggle1.isChecked())){
			mp3.pause();
		}
	}

/*-----------------------------------------------------------------------
onPause
-----------------------------------------------------------------------*/
	@Override
	public void onPause() {
		super.onPause();
		// key_activity is true only after this screen has opened Key; in that case the sound is
		// left running.
		if((mp3 != null) && (toggle1.isChecked()) && (!key_activity)){
		mp3.pause();
		}

	}

/*-----------------------------------------------------------------------
onResume
-----------------------------------------------------------------------*/
	@Override
public void onResume() {
		super.onResume();

			// Unless onRestart has just restarted it, an existing player is paused and the toggle
			// is unchecked, so playback restarts only on a new press.
			if(mp3 != null && !mp3.isPlaying()){
				mp3.pause();
			toggle1.setChecked(false);
			}
}

/*-----------------------------------------------------------------------
onRestart
-----------------------------------------------------------------------*/
	@Override
public void onRestart() {
		super.onRestart();
		// The value is read again because Key may have changed it while this screen was in the
		// background.
		play = Key.playing;
	if(homekeyFlg){
		if(toggle1.isChecked() ){
			// onStop paused the player when the screen went to the background, so a new one is
			// built and started here; onResume then finds it playing and leaves the toggle on.
			mp3.release();
			setMetronome(tempo,rhythm);
			mp3.start();
			mp3.setLooping(true); // ループ再生
		}
	}

}


}
