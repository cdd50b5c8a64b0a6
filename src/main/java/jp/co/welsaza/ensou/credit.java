/*
 * Shows a credit screen with two tabs and buttons that either close it or open a web page whose
 * URL comes from a string resource. onCreate sets the window mode from Title.full_flg, loads the
 * layout, builds the tabs and wires the buttons. Both back buttons and the hardware BACK key end
 * in finish(), and onPause also finishes, so leaving the screen for any reason ends it.
 */
package jp.co.welsaza.ensou;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;

/**
 * クレジット画面
 */
public class credit extends Activity {
	
	/** タブ */
	private TabHost tabs;
	
	/** 画面生成(クレジット) */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //タイトルバーを消し前画面の状態に戻す。
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When Title.full_flg is false the status bar is hidden; when true, full screen is forced
        // off.
        if (!Title.full_flg) {
        	//ステータスバーも消す
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
        	//フルスクリーンにしない
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        // レイアウトファイルの指定
        setContentView(R.layout.credit);
        
        //ボタンのエレメントを取得
        Button backBtn02 = (Button)findViewById(R.id.BackButton02);
        Button backBtn12 = (Button)findViewById(R.id.BackButton12);
        Button linkBtn1 = (Button)findViewById(R.id.HPLinkButton1);
        Button linkBtn2 = (Button)findViewById(R.id.HPLinkButton2);

        // Must follow setContentView, because setTab looks up the TabHost and tab content views in
        // the loaded layout.
        setTab();
        
        //キャンセルボタン
        backBtn02.setOnClickListener(new OnClickListener(){
      	  public void onClick(View v) {
      		// Both back buttons share this handler, which just calls finish().
      		backButtonHandler();
      	  }
        });
        
        //キャンセルボタン2
        backBtn12.setOnClickListener(new OnClickListener(){
      	  public void onClick(View v) {
      		backButtonHandler();
      	  }
        });

        //HPリンクボタン
        linkBtn1.setOnClickListener(new OnClickListener(){
      	  public void onClick(View v) {
      		LinkButtonHandler();
      	  }
        });

        //HPリンクボタン
        linkBtn2.setOnClickListener(new OnClickListener(){
      	  public void onClick(View v) {
      		LinkButtonHandler();
      	  }
        });

	}
	
	/**
	 * 戻るボタン制御
	 */
    public void backButtonHandler(){
        finish();
    }
	   
    /**
     * ハードボタン制御(BACK)
     * 
     * 他のキーイベントはすべて消費する
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // BACK acts only on ACTION_DOWN, so one press finishes once and its key-up is ignored.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
       		//戻るボタンの場合
            backButtonHandler();
        }
        // Returning true for every event consumes all keys, including volume and menu.
        return true;
    }

    
    /**
     * タブ設定
     */
    public void setTab(){
    	// The layout must contain a view with the id android.R.id.tabhost, and setup() must run
    	// before any addTab call.
    	tabs = (TabHost)findViewById(android.R.id.tabhost);
    	//タブの有効化
    	tabs.setup();

    	//===== ステップ1 =====
    	TabHost.TabSpec helpTab1 = tabs.newTabSpec("tab1"); // TabSpecオブジェクトを生成し、タブを識別するtagを設定
    	helpTab1.setIndicator(getResources().getString(R.string.staff_t)); // タブの見出しを設定
    	helpTab1.setContent(R.id.information_1); //setContentメソッドで実際の表示内容を設定する
    	tabs.addTab(helpTab1); // 指定したタブを追加

    	//===== ステップ2 =====
    	TabHost.TabSpec helpTab2 = tabs.newTabSpec("tab2");
    	helpTab2.setIndicator(getResources().getString(R.string.updaterecord_t));
    	helpTab2.setContent(R.id.information_2);
    	tabs.addTab(helpTab2);

    	//===== ステップ3 =====
    	//表示したいタブを選択する。一番左は'0'。
    	tabs.setCurrentTab(0);

    }

	@Override
	public void onPause() {
		super.onPause();
		// Opening the link also pauses this screen, so returning from the browser lands on the
		// previous screen.
		finish(); // Activityの終了
	}
	
	/**
	 * リンクボタン
	 */
	private void LinkButtonHandler() {
        // Any exception, such as ActivityNotFoundException when no app can open the URL, is caught
        // and ignored, so the tap then does nothing.
        try {
			Uri uri=Uri.parse(this.getString(R.string.hp_link_url));
			//インターネット接続を行うIntentを生成
			Intent intent=new Intent(Intent.ACTION_VIEW, uri);
			//Intentのインスタンスにフラグを設定する
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			//Intentを発行する
			startActivity(intent);
        } catch (Exception e) {
        	
        }
        
    }

}
