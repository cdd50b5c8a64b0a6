/*
 * Holds the ad unit ID constant in a nested interface.
 */
package jp.co.welsaza.ensou;

public class Const {
	private Const(){}
	
	//広告ユニットID
	public interface AdIF {
		public static final String AdId = "YOUR_AD_ID";
	}

}
