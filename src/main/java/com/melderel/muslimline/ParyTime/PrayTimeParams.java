package com.melderel.muslimline.ParyTime;

import android.content.Context;

import com.melderel.muslimline.util.Settings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Computes seven daily times for one place and date, in the order of prayerNames: Fajr, Sunrise,
 * Dhuhr, Asr, Sunset, Maghrib, Isha. Each call overwrites latitude, longitude, timezone and
 * julianDate, so one instance should not compute two dates at once.
 */
public class PrayTimeParams {
	
	private double timezone;
	/**
	 * Julian day of the requested date, moved back by longitude/360 of a day in computeDayTimes.
	 */
	private double julianDate;

	  
	private int iterations;

	  
	/**
	 * Minutes added to each of the seven times after all other steps; the length stays 7.
	 */
	private int[] adjustments;

	 
	// Calculation Methods
	private HashMap<Integer, double[]> methodParams;

	/* Calculation Method */ 
	private int calcMethod;    

	/* Juristic Method for Asr */
	private int asrFactor;    

	/* Minutes added to Dhuhr */
	private int dhuhrOffset;  
 
	/* Adjusting Methods for Higher Latitudes */
	private int highLatMethod;    

	/* time format */
	private int outputFormat;    

	private double latitude;
	private double longitude;
	 
	 private ArrayList<String> prayerNames;
	 private String noTimeText;
	
	
	/**
	 * Default constructor for the class {@link PrayTimeParams}.
	 */
	public PrayTimeParams() {
		super();
		setCalcMethod(0);
		
		setAsrFactor(0);
		setDhuhrOffset(0);
		// Method 1 takes half of the night in applyHighLatAdjust; 0 would skip that step.
		setHighLatMethod(1);
		setOutputFormat(0);
		
		prayerNames = new ArrayList<String>();
		prayerNames.add("Fajr");
		prayerNames.add("Sunrise");
		prayerNames.add("Dhuhr");
		prayerNames.add("Asr");
		prayerNames.add("Sunset");
		prayerNames.add("Maghrib");
		prayerNames.add("Isha");
		
		noTimeText = "-----";
		
		setIterations(1);
		
		adjustments = new int[7];
		adjustments[0] = 0;
		adjustments[1] = 0;
		adjustments[2] = 0;
		adjustments[3] = 0;
		adjustments[4] = 0;
		adjustments[5] = 0;
		adjustments[6] = 0;
          
		methodParams = new HashMap<Integer, double[]>();
		
		// Each entry: fajr angle, maghrib selector (1 = minutes after sunset),
		// maghrib value, isha selector (1 = minutes after maghrib), isha value
		methodParams.put(0, new double[]{16, 0, 4, 0, 14});

		methodParams.put(1, new double[]{18, 1, 0, 0, 18});

		methodParams.put(2, new double[]{15, 1, 0, 0, 15});

		methodParams.put(3, new double[]{18, 1, 0, 0, 17});

		// Only this method has an Isha selector of 1, so Isha comes 90 minutes after Maghrib.
		methodParams.put(4, new double[]{18.5, 1, 0, 1, 90});

		methodParams.put(5, new double[]{19.5, 1, 0, 0, 17.5});

		methodParams.put(6, new double[]{17.7, 0, 4.5, 0, 14});
		
		methodParams.put(7, new double[]{18, 1, 0, 0, 17});
		
	}

	//Deg to rad.
	private double degToRad(double alpha) {
		return ((alpha * Math.PI)) / 180.0d;
	}

	//rad to Deg.
	private double radToDeg(double alpha) {
		return ((180 * alpha) / Math.PI);
	}

	private double sinDeg(double alpha) {
		return (Math.sin(degToRad(alpha)));
	}

	private double cosDeg(double alpha) {
		return (Math.cos(degToRad(alpha)));
	}

	private double tanDeg(double alpha) {
		return (Math.tan(degToRad(alpha)));
	}
	/**
	 * Compute asin in degrees
	 * @param x value of asin
	 * @return result in degrees.
	 */
	private double asinDeg(double x) {
		return radToDeg(Math.asin(x));
	}
	
	/**
	 * Compute acos in degrees
	 * @param x value of acos
	 * @return result in degrees.
	 */
	private double acosDeg(double x) {
		return radToDeg(Math.acos(x));
	}
	
	/**
	 * Compute arc cotangent in degrees
	 * @param x
	 * @return arc cotangent of x in degrees.
	 */
	private double arcCotDeg(double x) {
		// atan2(1, x) returns a value in (0, 180) for every x, including 90 degrees for x = 0.
		return radToDeg(Math.atan2(1, x));
	}

	private double atan2Degrees(double y, double x) {
		return (radToDeg(Math.atan2(y, x)));
	}

	/**
	 * Range reduce hours to 0..23
	 * @param a
	 * @return Reduced hours to {0,24}.
	 */
	private double normalize24(double a) {
		// Wraps into [0, 24): -1.5 gives 22.5 and 25 gives 1.
		a = a - 24.0 * (Math.floor(a / 24.0));
		a = a < 0 ? a + 24 : a;
		
		return a;
	}
	
	/**
	 * Range reduce angle in degrees.
	 * @param a angle in degrees.
	 * @return angle reduced to 360.
	 */
	private double normalize360(double a) {
		a = a - 360.0 * (Math.floor(a / 360.0));
		a = a < 0 ? a + 360 : a;
		
		return a;
	}
	
	/**
	 * Calculate a Julian date.
	 * @param year
	 * @param month
	 * @param day
	 * @return Julian date
	 */
	private double julianDay(int year, int month, int day) {
		
	    // January and February count as months 13 and 14 of the previous year, so the leap day
	    // falls at the end of the counted year.
	    if (month <= 2) {
	    	year -= 1;
	        month += 12;
	      }
		
	    double a = Math.floor(year / 100.0d);
	    // Gregorian correction, e.g. for year 2000: a = 20, b = 2 - 20 + 5 = -13.
	    double b = 2 - a + Math.floor(a / 4.0d);

	    // Gives midnight UT, so the result ends in .5. For 2000-01-01: 2452653 + 428 + 1 - 13 -
	    // 1524.5 = 2451544.5.
	    double julianDay = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;      
	    
	    return julianDay;
	}

	/**
	 * Compute the sun position for a julian date.
	 * @param julianDate julian date
	 * @return double array with eqt and decl.
	 */
	private double[] sunPosition(double julianDate) {
		
		// Days since J2000.0; g is the mean anomaly, q the mean longitude, L the ecliptic
		// longitude and e the obliquity.
		double d = julianDate - 2451545.0d;
		double g = normalize360(357.529 + 0.98560028 * d);
		double q = normalize360(280.459 + 0.98564736 * d);
		double L = normalize360(q + 1.915 * sinDeg(g) + 0.020 * sinDeg(2 * g));

		double e = 23.439 - 0.00000036 * d;
	

		double decl = asinDeg(sinDeg(e) * sinDeg(L));
		// Right ascension in hours (degrees / 15).
		double ra = (atan2Degrees(cosDeg(e) * sinDeg(L), cosDeg(L)) / 15);
		ra  = normalize24 (ra);
		// In hours. When q and ra fall on either side of 0 this can be close to ±24; the
		// normalize24 in dhuhrTime absorbs that.
		double eqt = q / 15 - ra;
		
		return new double[]{eqt, decl};
		
	}
	/**
	 * Get a equation of time from Sun position.
	 * @param D date.
	 * @return equation of time.
	 */
	private double equationOfTime(double D) {
		return sunPosition(D)[0];//eqt
	}

	/**
	 * Get a sun declination
	 * @param D date
	 * @return sun declination.
	 */
	private double sunDeclination(double D) {
		return sunPosition(D)[1];//decl
	}

	/**
	 * Compute time for a given angle G.
	 * @param G sun angle
	 * @param t time as fraction of day
	 * @return time in hours
	 */
	private double computeTime(double G, double t) {

		// Declination and noon are taken at day fraction t, which comes from the previous estimate
		// of this time.
		double D = sunDeclination(getJulianDate() + t);
		double Z = dhuhrTime(t);
		// Hour angle in hours. If the sun never reaches angle G (polar day or night), the acos
		// argument leaves [-1, 1], the result is NaN, and formatting shows noTimeText.
		double V = acosDeg((-sinDeg(G) - sinDeg(D) * sinDeg(getLatitude())) / (cosDeg(D) * cosDeg(getLatitude()))) / 15.0d;
		// G > 90 marks a morning event measured as 180 minus the depression, e.g. Fajr at 180 - 16
		// = 164, so it falls before noon.
		return Z + (G > 90 ? -V : V);
	}

	/**
	 * Compute the time of Asr.
	 * 
	 * @param factor
	 *            shadow length factor
	 */
	private double asrTime(double factor, double time) {
		double decl = sunDeclination(getJulianDate() + time);
		// Altitude at which a shadow is factor + tan|lat - decl| times the object's length. It is
		// negated because computeTime treats G as a depression below the horizon.
		double angle = -arcCotDeg(factor + tanDeg(Math.abs(getLatitude() - decl)));
		return (computeTime(angle, time));
	}
	
	/**
	 * Calculate Midday time
	 * @param t time as fraction of day
	 * @return
	 */
	private double dhuhrTime(double t) {
		// Local solar noon at the site's longitude; the timezone is applied later in
		// finalizeTimes.
		return normalize24((12.0d - equationOfTime(getJulianDate() + t)));
	}

	/**
	 * Convert hours to days
	 * @param times
	 * @return
	 */
	private double[] hoursToDays(double[] times) {
		// Changes the given array in place and always converts exactly 7 entries.
		for (int i = 0; i < 7; i++) {
			times[i] = times[i] / 24d;
		}
		
		return times;
	}

	private double[] applyTwilightAngles(double[] times) {
		double[] t = hoursToDays(times);
		// The order must match prayerNames. Maghrib and Isha are always computed as angles here,
		// even for minute-based methods (90 is used as an angle for method 4); finalizeTimes
		// overwrites those entries.
		return new double[] 
			{ computeTime(180 - methodParams.get(getCalcMethod())[0], t[0]),
				computeTime(179.167, t[1]),
				dhuhrTime(t[2]),
				asrTime(1 + getAsrFactor(), t[3]),
				computeTime(0.833, t[4]),
				computeTime(methodParams.get(getCalcMethod())[2], t[5]),
				computeTime(methodParams.get(getCalcMethod())[4], t[6]) };

	}

	/**
	 * Compute Prayer times for given date and day of time.
	 * @param cal
	 * @param lat
	 * @param lng
	 * @param timezone
	 * @return
	 */
	 public ArrayList<String> getTimesForDate (Calendar cal, double lat, double lng, double timezone) {
		 // Calendar.MONTH counts from zero, hence the + 1.
		 return computeDayTimes (
				 cal.get(Calendar.YEAR), 
				 cal.get(Calendar.MONTH) + 1, 
				 cal.get(Calendar.DAY_OF_MONTH), lat, lng, timezone);
	 }
	 
	private ArrayList<String> computeDayTimes(int year, int month, int day, double lat, double lng, double timezone) {
		//0. Set Globals
		setLatitude(lat);
		setLongitude(lng);
		setTimezone(timezone);
		  
		//1. Calculate julianDay
		setJulianDate(julianDay(year, month, day));

		// Moves the date by longitude as a fraction of a day, e.g. 45 degrees gives 45/360 = 0.125
		// day.
		setJulianDate(getJulianDate() - (lng / (15 * 24.0d)));

		return computeTimes();
						
	}

	private double[] finalizeTimes(double[] times) {
		for (int i = 0; i < times.length; i++) {
			// Converts from solar hours at the longitude to zone time, e.g. timezone 3 and
			// longitude 45 give +3 - 3 = 0.
			times[i] = times[i] + getTimezone() - getLongitude() / 15.0d;
		}
		
		times[2] = times[2] + (getDhuhrOffset()/60d);//Dhuhr
		if (methodParams.get(getCalcMethod())[1] == 1) {//Maghrib
			// Maghrib is sunset plus a number of minutes; with a value of 0 it equals sunset.
			times[5] = times[4] + (methodParams.get(getCalcMethod())[2] / 60d);
		}

		if (methodParams.get(getCalcMethod())[3] == 1) {//Isha
			// Must run after the Maghrib line; for method 4 this adds 90/60 = 1.5 h.
			times[6] = times[5] + (methodParams.get(getCalcMethod())[4] / 60d);
		}

		// Runs after the minute-based Maghrib and Isha are set, so those can be clamped too.
		if ((getHighLatMethod() != 0)) {
			times = applyHighLatAdjust(times);
		}
		
		return times;
	}

	private ArrayList<String> formatAll(double[] times) {
		ArrayList<String> timesFormated = new ArrayList<String>();
		
		// 3 gives raw decimal hours, 1 gives 12 h with AM/PM, 2 gives 12 h without it, and every
		// other value gives 24 h.
		if (getOutputFormat() == 3) {
			for (double j : times) {
				timesFormated.add(String.valueOf(j));
			}
		} else {
			for (int i = 0; i < 7; i++) {
				if (getOutputFormat() == 1) {
					timesFormated.add(formatTimeAmPm(times[i], false));
				} else if (getOutputFormat() == 2) {
					timesFormated.add(formatTimeAmPm(times[i], true));
				} else {
					timesFormated.add(formatTime(times[i]));
				}
			}
		}
		return timesFormated;
	}

	private double[] addAdjustments(double[] times) {
		for (int i = 0; i < times.length; i++) {
			// Minutes to hours, e.g. -60 moves a time one hour earlier. Because this runs after
			// applyHighLatAdjust, it is not clamped.
			times[i] = times[i] + (adjustments[i] / 60d);
		}
		
		return times;
	}

	private ArrayList<String> computeTimes() {

		// default times
		double[] times = new double[] 
		{ 5d, 6d, 12d, 13d, 18d, 18d, 18d };
		for (int i = 1; i <= getIterations(); i++) {
			times = applyTwilightAngles(times);
		}

		times = finalizeTimes(times);
		times = addAdjustments(times);
		return formatAll(times);
		
	}

	/**
	 * Convert double hours to 24h format
	 * @param time in double.
	 * @return Nomalized time.
	 */
	public String formatTime(double time) {
		if (Double.isNaN(time)) {
			return noTimeText;
		}
			
		// Adds half a minute (1/120 h) so that floor rounds to the nearest minute: 5.2958 h
		// becomes 5:18.
		time = normalize24(time + 0.008333333333333333d);
		int hours = (int) Math.floor(time); 
		double minutes = Math.floor((time - hours) * 60);
		
		// Pads to two digits. Minutes come from floor, so Math.round only turns them into a long.
		if ((hours >= 0 && hours <= 9) && (minutes >= 0 && minutes <= 9)) {
			return "0" + hours + ":0" + Math.round(minutes);
		} else if ((hours >= 0 && hours <= 9)) {
			return "0" + hours + ":" + Math.round(minutes);
		} else if ((minutes >= 0 && minutes <= 9)) {
			return hours + ":0" + Math.round(minutes);
		} else {
			return hours + ":" + Math.round(minutes);
		}
		

	}

	/**
	 * Convert double hours to 12h format
	 * @param time Time in double.
	 * @param noSuffix  Indicate if the time will be returned without suffix.
	 * @return
	 */
	public String formatTimeAmPm(double time, boolean noSuffix) {
		
		if (Double.isNaN(time)) {
			return noTimeText;
		}
			
		time = normalize24(time + 0.008333333333333333d);
		int hours = (int) Math.floor(time);
		double minutes = Math.floor((time - hours) * 60);

		// The suffix is taken from the 24 h hour, before the conversion below.
		String suffix = (hours >= 12) ? "PM" : "AM";

		// Maps 0 to 12, 12 to 12 and 13 to 1.
		hours = ((hours + 12 - 1) % 12) + 1 ;
		
		if (!noSuffix) {
			if ((hours >= 0 && hours <= 9) && (minutes >= 0 && minutes <= 9)) {
				return  "0" + hours + ":0" + Math.round(minutes) + " " + suffix;
			} else if ((hours >= 0 && hours <= 9)) {
				return "0" + hours + ":" + Math.round(minutes) + " " + suffix;
			} else if ((minutes >= 0 && minutes <= 9)) {
				return hours + ":0" + Math.round(minutes) + " " + suffix;
			} else {
				return hours + ":" + Math.round(minutes) + " " + suffix;
			}
		} else {
			if ((hours >= 0 && hours <= 9) && (minutes >= 0 && minutes <= 9)) {
				return  "0" + hours + ":0" + Math.round(minutes);
			} else if ((hours >= 0 && hours <= 9)) {
				return "0" + hours + ":" + Math.round(minutes);
			} else if ((minutes >= 0 && minutes <= 9)) {
				return hours + ":0" + Math.round(minutes);
			} else {
				return hours + ":" + Math.round(minutes);
			}
		}
	}

	
	private double[] applyHighLatAdjust(double[] times) {
		
		// Hours from sunset to sunrise, wrapping past midnight: sunset 20.5 and sunrise 4 give
		// 7.5.
		double nightTime = diffHours(times[4], times[1]);

		// Adjust Fajr
		double fajrDiff = nightPortion(methodParams.get(getCalcMethod())[0]) * nightTime;

		// Fajr may be no earlier than sunrise minus this portion of the night; a NaN Fajr is also
		// replaced. With method 1 and a 7.5 h night that is 3.75 h.
		if (Double.isNaN(times[0]) || diffHours(times[0], times[1]) > fajrDiff) {
			times[0] = times[1] - fajrDiff;
		}
	
		// Adjust Isha
		double ishaAngle = (methodParams.get(getCalcMethod())[3] == 0) ? methodParams.get(getCalcMethod())[4] : 18d;
		double ishaDiff = this.nightPortion(ishaAngle) * nightTime;
		if (Double.isNaN(times[6]) || diffHours(times[4], times[6]) > ishaDiff) {
			times[6] = times[4] + ishaDiff;
		}

		// Adjust Maghrib
		double maghribAngle = (methodParams.get(getCalcMethod())[1] == 0) ? methodParams.get(getCalcMethod())[2] : 4d;
		double maghribDiff = nightPortion(maghribAngle) * nightTime;
		if (Double.isNaN(times[5]) || diffHours(times[4], times[5]) > maghribDiff) {
			times[5] = times[4] + maghribDiff;
		}
		return times;
	}

	// Hours from the first time to the second one.
	private double diffHours(double b, double a) {
		return normalize24(a - b);
	}

	/**
	 * Method 1 gives half the night, 2 gives a seventh, and 3 gives angle/60 (18 degrees gives
	 * 0.3). Any other value gives 0, which pins any differing Fajr to sunrise and Maghrib and Isha
	 * to sunset.
	 */
	private double nightPortion(double angle) {
		double calc = 0;
		if (highLatMethod == 3) {
			calc = angle / 60;
		} else if (highLatMethod == 1) {
			calc = 0.5;
		} else if (highLatMethod == 2) {
			calc = 0.14286;
		}
		return calc;
	}
	
	/**
	 * Assign a caluculation method.
	 * 
	 * @param calcMethod
	 */
	public void setCalcMethod(int calcMethod) {
		this.calcMethod = calcMethod;
	}
	
	/**
	 * Get the actual calculation method for prayer times.
	 * @return
	 */
	public int getCalcMethod() {
	  
		return calcMethod;
	}

	/**
	 * Assign adjustments for prayers.
	 * 
	 * @param adjustments
	 */
	public void setAdjustments(int[] adjustments) {
		// Copies only as many entries as given; more than 7 throws ArrayIndexOutOfBoundsException,
		// and fewer leave the rest unchanged.
		for (int i = 0; i < adjustments.length; i++) {
			this.adjustments[i] = adjustments[i];
		}
	}  
	

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}
	
  
	/**
	* @param longitude the longitude to set
	*/
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	  
	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}
  
	/**
	 * @param iterations the iterations to set
	 */
	private void setIterations(int iterations) {
		this.iterations = iterations;
	}
  
	/**
	 * @return the iterations
	 */
	private int getIterations() {
		return iterations;
	}
  
	/**
	 * @param timezone the timezone to set
	 */
	public void setTimezone(double timezone) {
		this.timezone = timezone;
	}
  
	/**
	 * @return the timezone
	 */
	public double getTimezone() {
		return timezone;
	}
  
	/**
	 * @param julianDate the julianDate to set
	 */
	public void setJulianDate(double julianDate) {
		this.julianDate = julianDate;
	}
  
	/**
	 * @return the julianDate
	 */
	public double getJulianDate() {
		return julianDate;
	}
  
	/**
	 * @param asrFactor the asrFactor to set
	 */
	public void setAsrFactor(int asrFactor) {
		this.asrFactor = asrFactor;
	}
  
	/**
	 * @return the asrFactor
	 */
	public int getAsrFactor() {
		return asrFactor;
	}
  
	/**
	 * @param dhuhrOffset the dhuhrOffset to set
	 */
	public void setDhuhrOffset(int dhuhrOffset) {
		this.dhuhrOffset = dhuhrOffset;
	}
  
	/**
	 * @return the dhuhrOffset
	 */
	public int getDhuhrOffset() {
		return dhuhrOffset;
	}
  
	/**
	 * @param highLatMethod the highLatMethod to set
	 */
	public void setHighLatMethod(int highLatMethod) {
		this.highLatMethod = highLatMethod;
	}
  
	/**
	 * @return the highLatMethod
	 */
	public int getHighLatMethod() {
		return highLatMethod;
	}
  
	/**
	 * @param outputFormat the outputFormat to set
	 */
	public void setOutputFormat(int outputFormat) {
		this.outputFormat = outputFormat;
	}
  
	/**
	 * @return the outputFormat
	 */
	public int getOutputFormat() {
		return outputFormat;
	}

	public ArrayList<String> getPrayerNames() {

		return prayerNames;
	}
	

	public static ArrayList<String> getPrayerTimesFromContext (Date current, Context context) {
			double lat = Settings.getLat();
			double lng = Settings.getLng();
			Calendar c = Calendar.getInstance(Settings.getTimeZone());
			// Zone plus DST offset in ms becomes hours, e.g. 10800000 + 0 gives 3.0. These are the
			// offsets in effect now, not on the date in current.
			int zone = c.get(Calendar.ZONE_OFFSET);		
			double dst = ((double) c.get(Calendar.DST_OFFSET));
			double timeZone = (double) (zone + dst) / (60 * 60 * 1000);
			PrayTimeParams pg = new PrayTimeParams();
			
			pg.setAsrFactor(Settings.loadCalculationMethod(context));
			pg.setCalcMethod(Settings.loadPrayerTimeConventions(context));
			pg.setHighLatMethod(Settings.loadHighLatitudeAdjustment(context));
			pg.setOutputFormat(Settings.loadTimeFormat(context));			
			
			// Setting 0 subtracts 60 from each stored minute value, 1 uses them as stored, and 2
			// subtracts 120. Sunset always gets 0, and any other setting leaves all adjustments at
			// 0.
			if (Settings.loadDaylightSavingTime(context) == 0) {
				pg.setAdjustments(new int[]{ Settings.loadFajrTime(context) - 60,Settings.loadSunriseTime(context) - 60,Settings.loadDhuhrTime(context) - 60,Settings.loadAsrTime(context) - 60,0,Settings.loadMaghribTime(context) - 60,Settings.loadIshaaTime(context) - 60});
			}
			
			if (Settings.loadDaylightSavingTime(context) == 1) {
				pg.setAdjustments(new int[]{ Settings.loadFajrTime(context),Settings.loadSunriseTime(context),Settings.loadDhuhrTime(context),Settings.loadAsrTime(context),0,Settings.loadMaghribTime(context),Settings.loadIshaaTime(context)});
			}
			
			if (Settings.loadDaylightSavingTime(context) == 2) {
				pg.setAdjustments(new int[]{ Settings.loadFajrTime(context) - 120,Settings.loadSunriseTime(context) - 120,Settings.loadDhuhrTime(context) - 120,Settings.loadAsrTime(context) - 120,0,Settings.loadMaghribTime(context) - 120,Settings.loadIshaaTime(context) - 120  });				
			}
			
			
			// Uses the default time zone for the date, unlike c above.
			Calendar cdate = Calendar.getInstance();
		    cdate.setTime(current);
		    
			ArrayList<String> pt = pg.getTimesForDate(cdate, lat, lng, timeZone);
			

			ArrayList<String> prayerTimes  = new ArrayList<String>();
			
			// Sunset (index 4) is skipped; missing times get a placeholder.
			for (int i = 0; i < pt .size(); i++) {
				if ( i != 4){
					// This literal must match noTimeText.
					if ( pt.get(i).equals("-----")){
						// Only format 0 gets "00:00"; formats 1, 2 and 3 all get "12:00 AM".
						if (pg.getOutputFormat() == 0){
							prayerTimes.add("00:00");
						}else{
							prayerTimes.add("12:00 AM");
						}
					}else{
							prayerTimes.add(pt.get(i));
		
					}
				}
			}
			return prayerTimes;  
		}
	

	 /**
	  * Same as getPrayerTimesFromContext, but it reads the static Settings fields as they are at
	  * call time instead of loading them through a Context.
	  */
	 public static ArrayList<String> getPrayerTimes (Date current) {
		
		 double lat = Settings.getLat();
		 double lng = Settings.getLng();
		 Calendar c = Calendar.getInstance(Settings.getTimeZone());
		 
			int zone = c.get(Calendar.ZONE_OFFSET);
			double dst = ((double) c.get(Calendar.DST_OFFSET));
			
			double timeZone = (double) (zone + dst) / (60 * 60 * 1000);
		 
		 PrayTimeParams pg = new PrayTimeParams();
		 pg.setAsrFactor(Settings.calculationMethod);
		 pg.setCalcMethod(Settings.prayerTimeConventions);
		 pg.setHighLatMethod(Settings.highLatitudeAdjustment);
		 pg.setOutputFormat(Settings.timeFormat); 
				
		
			if (Settings.daylightSavingTime == 0)
					pg.setAdjustments(new int[]{
							Settings.fajrTime -60,
							Settings.sunriseTime -60,
							Settings.dhuhrTime -60,
							Settings.asrTime -60,
							0,
							Settings.maghribTime -60,
							Settings.ishaaTime -60
								});

			if (Settings.daylightSavingTime == 1)
				pg.setAdjustments(new int[]{
						Settings.fajrTime,
						Settings.sunriseTime,
						Settings.dhuhrTime,
						Settings.asrTime,
						0,
						Settings.maghribTime,
						Settings.ishaaTime
							});
			if (Settings.daylightSavingTime == 2)
				pg.setAdjustments(new int[]{
						Settings.fajrTime -120,
						Settings.sunriseTime -120,
						Settings.dhuhrTime -120,
						Settings.asrTime -120,
						0,
						Settings.maghribTime -120,
						Settings.ishaaTime -120
							  });		 
		 
		   Calendar cal = Calendar.getInstance();
		    cal.setTime(current);
		    
		 ArrayList<String> pt = pg.getTimesForDate(cal, lat, lng, timeZone);
		   ArrayList<String> prayerTimes  = new ArrayList<String>();
		// Sunset (index 4) is skipped; missing times get a placeholder.
		for (int i = 0; i < pt .size(); i++) {
			if ( i != 4){
				if ( pt.get(i).equals("-----")){
					if (pg.getOutputFormat() == 0){
						prayerTimes.add("00:00");
					}else{
						prayerTimes.add("12:00 AM");
					}
				}else{
						prayerTimes.add(pt.get(i));
	
				}
			}
		}
		return prayerTimes;  
	}

}
