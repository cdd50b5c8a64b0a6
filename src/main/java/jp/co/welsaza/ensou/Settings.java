/*
 * Shows the voice radio group and the vibration checkbox, preset from Key's static playing and
 * vibration fields. The button or the back key writes the checkbox into Key.vibration and restarts
 * Key with the chosen voice index and the metronome value this screen was given. The voice is sent
 * as the checked button's position in the group, so the group's children must stay in voice-number
 * order.
 */
package jp.co.welsaza.ensou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

/**
 * 設定画面
 * 音色(Key.GRAND_PIANO〜Key.SHAKUHACHI)とバイブレーションを選び、鍵盤画面に戻る。
 */
public class Settings extends Activity implements View.OnClickListener {

	/** 音色の選択(並びは音色の番号順) */
	private RadioGroup mVoiceGroup;
	/** バイブレーションON/OFF */
	private CheckBox mVibration;

	/** 鍵盤画面から受け取ったメトロノーム判断値 */
	private int metroCheck = 0;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// タイトルバーを表示しない
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//フルスクリーン
		if(!Title.full_flg){
			// When Title.full_flg is false the window is full screen; when true, the status bar is
			// forced to show.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	//フルスクリーン
		}else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);	//フルスクリーン解除
		}

		setContentView(R.layout.settings);

		mVoiceGroup = (RadioGroup) findViewById(R.id.voiceGroup);
		mVibration = (CheckBox) findViewById(R.id.vibrationCheck);
		Button button = (Button) findViewById(R.id.settingsButton);

		//現在の設定を表示
		mVoiceGroup.check(mVoiceGroup.getChildAt(Key.playing).getId());
		mVibration.setChecked(Key.vibration);

		// Kept only to be handed back unchanged in backToKey; it is 0 when the extra is absent.
		metroCheck = getIntent().getIntExtra("metroCheck", 0);

		button.setOnClickListener(this);
	}

	public void onClick(View v) {
		backToKey();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToKey();
			// For back, super is not called, so leaving goes only through backToKey.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 選んだ音色とメトロノーム判断値を渡して鍵盤画面に戻る
	 */
	private void backToKey() {
		Key.vibration = mVibration.isChecked();

		Intent intent = new Intent(this, Key.class);
		// Example: with the child at index Key.MARIMBA checked, the extra is Key.MARIMBA.
		intent.putExtra("musicColor", mVoiceGroup.indexOfChild(findViewById(mVoiceGroup.getCheckedRadioButtonId())));
		intent.putExtra("metroCheck", metroCheck);
		startActivity(intent);
		// Finishing here means back on Key does not return to this screen.
		finish();
	}
}
