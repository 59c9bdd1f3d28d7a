/*
 * Lists holidays for the year of a given date in the Islamic or the Persian calendar, chosen by
 * Settings.calender. Names and month/day strings come from paired resource arrays. getView shows
 * each holiday with the year appended plus its Gregorian equivalent and tags the row with its
 * DateTime, while getHolidays builds the same dates as DateWrapper objects.
 */
package com.melderel.muslimline.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.calendar.model.DateWrapper;
import com.melderel.muslimline.calendar.persainCalendar.GregorianDateParts;
import com.melderel.muslimline.calendar.persainCalendar.PersianCalendarConverter;
import com.melderel.muslimline.calendar.persainCalendar.PersianDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;
import org.joda.time.format.DateTimeFormat;

public class HolidayAdapter extends BaseAdapter{

	private DateTime date=null;
	private Context context=null;
	/**
	 * Indexed in step with holidayTimes, so both arrays need the same length and order; getCount
	 * uses this one's length.
	 */
	private String[] holidayNames = null;
	private String[] holidayTimes = null;
	private ArrayList<DateWrapper> holidays=new ArrayList<DateWrapper>(); 
	
	public HolidayAdapter(Context context, DateTime date){
		this.context=context;
		this.date=date;

		// The flag is read here and again in getHolidays and getView, so it must not change during
		// the adapter's life or the arrays and the parsing would disagree.
		if (com.melderel.muslimline.util.Settings.calender){
			holidayNames = context.getResources().getStringArray(R.array.holiday_names_generic);
			holidayTimes = context.getResources().getStringArray(R.array.islamic_holiday_times);
		}else{
			holidayNames = context.getResources().getStringArray(R.array.persain_holiday_names_generic);
			holidayTimes = context.getResources().getStringArray(R.array.persain_holiday_times);
		}
	}
	
	private String formatPersianDate(PersianDate pd){
		GregorianDateParts pDate=PersianCalendarConverter.persianDateToGregorian(pd);
		// Fields are joined without zero padding, so month 3, day 5 of year Y comes out as 3/5/Y.
		return pDate.getMonth()+"/"+pDate.getDay()+"/"+pDate.getYear();
	}
	
	private String formatIslamicAsGregorian(String hDate){
		// Parses the string in the Islamic calendar, then formats the same instant as a Gregorian
		// MM/dd/yyyy string in the default time zone.
		Date hDateObj = DateTime.parse(hDate, DateTimeFormat.forPattern("MM/dd/yyyy").withChronology(IslamicChronology.getInstance())).toGregorianCalendar().getTime();
		
		return new SimpleDateFormat("MM/dd/yyyy").format(hDateObj);
	}
	
	public ArrayList<DateWrapper> getHolidays(){
		
		if (com.melderel.muslimline.util.Settings.calender){				
			for (int i=0; i < holidayTimes.length; i++){
				// Each entry supplies month and day ending in a slash, and the stored date's year,
				// read in its own chronology, completes the MM/dd/yyyy pattern.
				DateWrapper da=new DateWrapper(DateTime.parse(holidayTimes[i]+date.getYear(), DateTimeFormat.forPattern("MM/dd/yyyy").withChronology(IslamicChronology.getInstance())));
				holidays.add(da);
			}
		}else{
			//get the current date as persain date
			DateTime currentDate=date.withChronology(ISOChronology.getInstance());
			// The Persian year is taken from the stored date after converting it to ISO fields.
			PersianDate pd =PersianCalendarConverter.gregorianToPersian(new GregorianDateParts(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth())); 
			
			for (int i=0; i < holidayTimes.length; i++){
				// Drops the entry's last character, then reads month and day from the
				// slash-separated parts; for example an entry 7/15/ gives month 7 and day 15.
				String persianDateString=holidayTimes[i].substring(0,holidayTimes[i].length()-1);
				PersianDate ppd=new PersianDate(pd.getYear(), Integer.parseInt(persianDateString.split("/")[0]), Integer.parseInt(persianDateString.split("/")[1]));
				// The holiday in the current Persian year is turned back into a Gregorian string
				// and parsed as a UTC DateTime.
				DateTime ndate = DateTimeFormat.forPattern("MM/dd/yyyy").withChronology(ISOChronology.getInstance()).parseLocalDateTime(formatPersianDate(ppd)).toDateTime(DateTimeZone.UTC);
				DateWrapper da= new DateWrapper(ndate); 
				holidays.add(da);
			}
			
		}
		return holidays;
	}
	
	public void setDate(DateTime d){
		date=d;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return holidayNames.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view=LayoutInflater.from(context).inflate(R.layout.holiday_item_layout, null);
		
		ImageView listBG=(ImageView)view.findViewById(R.id.list_bg);	
		
		// alternate row backgrounds
		if(position % 2 == 1){
			listBG.setBackgroundResource(R.drawable.cal_list_yellow_line);
		}else{
			listBG.setBackgroundResource(R.drawable.cal_list_green_line);
		}

		
		TextView holidayName=(TextView)view.findViewById(R.id.holidayName);
		TextView holidayTime=(TextView)view.findViewById(R.id.holidayTime);
		TextView holidayTimeGregorian=(TextView)view.findViewById(R.id.holidayTimeGregorian);
		
		holidayName.setText(holidayNames[position]);
		//include gregorian date

		if (com.melderel.muslimline.util.Settings.calender){
			holidayTime.setText(holidayTimes[position]+date.getYear()+" AH");
			holidayTimeGregorian.setText(formatIslamicAsGregorian(holidayTimes[position]+date.getYear()));
			// The tag holds the holiday's parsed Islamic DateTime for whoever reads the row view.
			view.setTag(DateTime.parse(holidayTimes[position]+date.getYear(), DateTimeFormat.forPattern("MM/dd/yyyy").withChronology(IslamicChronology.getInstance())));			
		}else{
			
			DateTime currentDate=date.withChronology(ISOChronology.getInstance());
			PersianDate pd =PersianCalendarConverter.gregorianToPersian(new GregorianDateParts(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth()));
			
			// The displayed Persian string keeps the entry's trailing character before the year,
			// while the Gregorian line and the tag use only its month and day.
			holidayTime.setText(holidayTimes[position]+pd.getYear());
			String persianDateString=holidayTimes[position].substring(0,holidayTimes[position].length()-1);
			PersianDate ppd=new PersianDate(pd.getYear(), Integer.parseInt(persianDateString.split("/")[0]), Integer.parseInt(persianDateString.split("/")[1]));
			holidayTimeGregorian.setText(formatPersianDate(ppd));
			view.setTag(DateTimeFormat.forPattern("MM/dd/yyyy").withChronology(ISOChronology.getInstance()).parseLocalDateTime(formatPersianDate(ppd)).toDateTime(DateTimeZone.UTC));
		}

		return view;
	}
	
	@Override
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}

}
