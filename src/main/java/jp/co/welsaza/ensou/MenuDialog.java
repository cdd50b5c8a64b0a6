/*
 * Shows a help alert dialog whose title and message come from string resources.
 */
package jp.co.welsaza.ensou;

import android.app.AlertDialog;
import android.content.Context;

/**
 * メニューから開くダイアログ
 */
public class MenuDialog {

	/**
	 * ヘルプダイアログを表示する。OKで閉じる。
	 */
	public void setDialog2(Context context) {
		// With a null listener, the OK button just closes the dialog.
		new AlertDialog.Builder(context)
		.setTitle(R.string.menu3)
		.setMessage(R.string.help_text)
		.setPositiveButton(android.R.string.ok, null)
		.show();
	}
}
