// Stands for the phone itself: where it is and which WeChat user is signed in on it.
package standin.phone;

/**
 * The settings of this phone, read by the location stand-ins (Baidu LocationClient, AMapLocationClient)
 * and the WeChat stand-in at each fix or sign-in. Both are Java system properties; a run or a test sets
 * them with -D... or System.setProperty(...) before the fix or the sign-in is made.
 * <ul>
 * <li>stubs.location = "lng,lat,province,city,district,street,cityCode": the position and address both
 * location SDKs report. Default {@link #LOCATION}.</li>
 * <li>stubs.wx.openid = the openid of the one WeChat user of this phone. SendAuth answers with the code
 * "wxcode-&lt;openid&gt;"; an empty value means no one is signed in to WeChat (auth denied). Default
 * {@link #WX_OPENID}.</li>
 * </ul>
 */
public final class Phone {

	public static final String LOCATION = "117.06523,36.68012,山东省,济南市,历城区,工业北路,288";

	public static final String WX_OPENID = "wx-openid-driver";

	private Phone() {
	}

	/** {lng, lat, province, city, district, street, cityCode} */
	public static String[] location() {
		String[] loc = System.getProperty("stubs.location", LOCATION).split(",", -1);
		if (loc.length != 7) {
			throw new IllegalArgumentException("stubs.location wants lng,lat,province,city,district,street,cityCode");
		}
		return loc;
	}

	public static String wxOpenid() {
		return System.getProperty("stubs.wx.openid", WX_OPENID);
	}
}
