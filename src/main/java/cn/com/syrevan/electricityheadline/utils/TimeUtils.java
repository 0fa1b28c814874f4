/*
 * Converts between date strings, epoch values and display labels: the parsers read slash or dash
 * date-times, ISO strings with a T and /Date(n)/ wrappers, and the formatters turn the result into
 * relative labels such as 刚刚, N分钟前, 今天 or 七天前, or into fixed patterns. Most parse failures fall
 * back to the current time or to zero instead of throwing, so an unreadable value usually looks
 * recent or lands at the epoch. All formatting uses the device's default time zone. Several
 * methods chain: formatRelativeTimeString runs toMillisString then formatTimeAgo, and the JSON
 * label methods run parseIsoDateTime, then formatRelativeDay, then daysBetween.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {

	public static final String BEFORE_LABEL = "前";

	private static final String YESTERDAY_PREFIX = "昨天 ";
	private static final String TODAY_PREFIX = "今天 ";
	
	/**
	 * Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f in local time; removing every non-digit
	 * leaves the date digits followed by the fraction, and the first 14 digits are yyyyMMddHHmmss.
	 */
	public static String getCurrentTimestamp() {
		Timestamp tt= new Timestamp(System.currentTimeMillis());  
        String str = tt.toString();  
        
        Pattern pt = Pattern.compile("[^0-9]");  
        Matcher matcher = pt.matcher(str);  
        str = matcher.replaceAll("").trim();  
        
        return str.substring(0, 14);  
	}

	
	@SuppressLint("SimpleDateFormat")
	public static long parseDateTime(String dateStr) {
		// Null or empty input contains neither separator, so it returns the current time.
		if(TextUtils.isEmpty(dateStr)){
			dateStr = "";
		}
		long millis;
		SimpleDateFormat simpleDateFormat;
		// A slash selects the slash pattern even if a dash is also present; a value without a time
		// part fails to parse and also gives the current time.
		if(dateStr.contains("/")){
			simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		}else if(dateStr.contains("-")){
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}else{
			return System.currentTimeMillis();
		}
		Date date;
		try {
			date = simpleDateFormat.parse(dateStr);
			millis = date.getTime();
		} catch (ParseException e) {
			millis = System.currentTimeMillis();
		}
		return millis;
	}
		
	/**
	 * Only the dash pattern is tried; the result is epoch milliseconds as decimal text, which is
	 * the input formatTimeAgo expects, or the current time when parsing fails.
	 */
	public static String toMillisString(String dateStr) {
		if(TextUtils.isEmpty(dateStr)){
			dateStr = "";
		}
		String result;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = simpleDateFormat.parse(dateStr);
			result = date.getTime()+"";
		} catch (ParseException e) {
			e.printStackTrace();
			result = String.valueOf(System.currentTimeMillis());
		}
		return result;
	}
	
	public static String formatTimeAgo(String timeStr){
		String timeStrRet="";
		if(TextUtils.isEmpty(timeStr)){
			return timeStrRet;
		}
		
		// The text must be integer milliseconds; Long.valueOf throws NumberFormatException for
		// anything else.
		Long time =Long.valueOf(timeStr);
		Long thisTime=System.currentTimeMillis();
		/* ms为单位 */
		Long timeGap = thisTime-time;
		/* s为单位 */
		Long timeGapSec=(thisTime/1000)-(time/1000);
		// dayGap counts full 24-hour spans, not calendar days, so 23 hours ago across midnight is
		// still 0; timeGapSec truncates each side first, so 999 ms and 1001 ms differ by 1 second.
		Long dayGap = timeGap/1000/86400;
		
		SimpleDateFormat df=new SimpleDateFormat("yyyy");
	   
		// Labels are relative only inside the current calendar year; any other year gets
		// yyyy-MM-dd.
		if(TextUtils.equals(df.format(thisTime), df.format(time))){
			// A future time gives a negative gap and reads 刚刚. Example: 150 seconds ago gives
			// 150/60 = 2, so 2分钟前; 7500 seconds gives 7500/3600 = 2, so 2小时前.
			if(dayGap <= 0){
				/**
				 * 在一天内的以编辑后时间为进行参考比较，用秒数来比较;
				 * 分钟以内为刚刚
				 * 超过1分钟，在1小时内，直接算出差以分钟数，显示为"XX分钟前"
				 *  超过1小时，在1天内，直接算出差以小时为单位，显示为"XX小时前"
				 */
				if(timeGapSec<60){
					timeStrRet="刚刚";
				}else if(timeGapSec<60*2){
					timeStrRet="1分钟前";
				}else if(timeGapSec<60*60){
					timeStrRet=timeGapSec/60+"分钟前";
				}else if(timeGapSec<60*60*2){
					timeStrRet="1小时前";
				}else if(timeGapSec<60*60*24){
					timeStrRet=timeGapSec/3600+"小时前";
				}
				return timeStrRet;
			}else if(dayGap<7){
				//GAP大于1天小于1周，显示为"N天前"
				timeStrRet=dayGap+"天前";
			}else{
				//超过1周
				SimpleDateFormat currentYearDf=new SimpleDateFormat("MM-dd HH:mm");
				timeStrRet=currentYearDf.format(time);
			}
			return timeStrRet;
		}else{
			SimpleDateFormat df2=new SimpleDateFormat("yyyy-MM-dd");
			timeStrRet=df2.format(time);
		}
		
		return timeStrRet;
	}
	/**
	 * 格式化日期：今年的显示月日时分，其他年份显示年月日
	 */
	public static String formatShortDate(String row){

		// Single-letter fields accept one or two digits, so unpadded text parses too; unparsable
		// text is treated as now.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d H:m:s");
		Date date;
		Long millis;
		try {
			date = simpleDateFormat.parse(row);
			millis = date.getTime();
		} catch (ParseException e) {
			millis = System.currentTimeMillis();
		}
		String timeStrRet="";
		Long thisTime=System.currentTimeMillis();
		SimpleDateFormat df=new SimpleDateFormat("yyyy");
		if(TextUtils.equals(df.format(thisTime), df.format(millis))){
			SimpleDateFormat currentYearDf=new SimpleDateFormat("MM-dd HH:mm");
			timeStrRet=currentYearDf.format(millis);
		}else{
			SimpleDateFormat df2=new SimpleDateFormat("yyyy-MM-dd");
			timeStrRet=df2.format(millis);
		}
        return timeStrRet;
	}

	public static String formatRelativeTimeString(String dateString){
		// Text that toMillisString cannot parse becomes the current time and is therefore labelled
		// 刚刚.
		String millis = toMillisString(dateString);
		
		return formatTimeAgo(millis);
	}
	
	
	/**
	 * 格式化时间
	 */
	public static String formatLoadTime(String dateString){
	
		Long millis;
		// Null means now; non-numeric text throws from Long.valueOf.
		if(dateString==null){
			millis=System.currentTimeMillis();
		}else{
			millis = Long.valueOf(dateString);
		}
		
	    String timeStrRet="";
		/* 当前时间 */
		Long thisTime=System.currentTimeMillis();
		
		/* ms为单位 */
		Long timeGap = thisTime-millis;
		/* s为单位 */
		Long timeGapSec=(thisTime/1000)-(millis/1000);
		Long dayGap = timeGap/1000/86400;
		
		SimpleDateFormat df=new SimpleDateFormat("yyyy");
		// yearGap is only written to the log below.
		Long yearGap = Long.parseLong(df.format(thisTime))-Long.parseLong(df.format(millis));
		
		
		SimpleDateFormat dfs=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		LogUtil.info("formatLoadDate", dfs.format(thisTime)+"-----"+dfs.format(millis)+"\nyearDiff--->"+yearGap);
		LogUtil.info("formatLoadDate", "dayDiff.toString()--->"+dayGap.toString());
		if(TextUtils.equals(df.format(thisTime), df.format(millis))){
			// Within the first day only the first minute gets a label, 今天 HH:mm; every branch from
			// one minute up to a day yields the empty string.
			if(dayGap <=0){
				/**
				 * 同一年且在一天内，用秒数来比较;
				 * 一分钟以内显示为"今天 HH:mm"，其余为空
				 */
				if(timeGapSec<60){
					SimpleDateFormat currentDayDf=new SimpleDateFormat("HH:mm");
					timeStrRet=TODAY_PREFIX+currentDayDf.format(millis);
				}else if(timeGapSec<60*2){
					timeStrRet="";
				}else if(timeGapSec<60*60){
					timeStrRet="";
				}else if(timeGapSec<60*60*2){
					timeStrRet="";
				}else if(timeGapSec<60*60*24){
					timeStrRet="";
				}
				return timeStrRet;
			}else{
				// 超过一天
				if(dayGap < 2){
					// 昨天
					SimpleDateFormat currentDayDf=new SimpleDateFormat("HH:mm");
					// Reached for dayGap 1; since dayGap counts 24-hour spans, 30 hours ago reads
					// 昨天 even across two midnights, while 2 to 6 spans give N天前 and 7 or more
					// MM-dd HH:mm.
					timeStrRet=YESTERDAY_PREFIX+currentDayDf.format(millis);
				}else if(dayGap < 7){
					// 一周内
					timeStrRet = dayGap+"天前";
				}else{
					//超过1周
					SimpleDateFormat currentDayDf=new SimpleDateFormat("MM-dd HH:mm");
					timeStrRet=currentDayDf.format(millis);
				}
			}
			return timeStrRet;
		}else{
			SimpleDateFormat df2=new SimpleDateFormat("yyyy-MM-dd");
			timeStrRet=df2.format(millis);
		}
		
		return timeStrRet;
	}
	
	public static String formatJsonDateRelative(String jsonDate) {

		String str = "";
		try {
			// Strips the /Date( and )/ wrapper; extra text such as a zone offset makes parseLong
			// throw, and that exception, like one from null input, is swallowed and yields the
			// empty string.
			String string = jsonDate.replace("/Date(", "").replace(")/", "");
			long time = Long.parseLong(string);
			str = formatRelativeDay(time);
		} catch (Exception ex) {

		}

		return str;
	}

	public static String formatRelativeDay(long seconds) {
		int dayDiff = 1;
		String dayDiffStr = "";
		String milliStr = ""+seconds;
		// A 13-digit value is taken as milliseconds and divided by 1000; any other length is taken
		// as seconds.
		if(milliStr.length()==13){
			seconds = seconds/1000;
		}
		// dayDiff is calendar days from the given day to today: 0 gives 今天, 1 昨天, 2 前天, 3 to 6
		// 七天内, 7 or more 七天前; a future day is negative and also reads 今天.
		dayDiff = daysBetween(seconds, System.currentTimeMillis()/ 1000);
		if (dayDiff < 1)
			dayDiffStr = "今天";
		else if (dayDiff >= 1 && dayDiff < 2)
			dayDiffStr = "昨天";
		else if (dayDiff >= 2 && dayDiff < 3)
			dayDiffStr = "前天";
		else if (dayDiff >= 3 && dayDiff < 7)
			dayDiffStr = "七天内";
		else
			dayDiffStr = "七天前";

		return dayDiffStr;
	}

	public static int daysBetween(long smdate, long bdate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int betweenDays = 0;
		// Both inputs are seconds. Formatting to yyyy-MM-dd and parsing back moves each to local
		// midnight, so the result counts day boundaries: 23:50 on one day and 00:10 on the next
		// give 1.
		Date endDate = new Date(bdate * 1000);
		String endDateStr = sdf.format(endDate);
		Date startDate = new Date(smdate * 1000);
		String startDateStr = sdf.format(startDate);
		try {
			endDate = sdf.parse(endDateStr);
			startDate = sdf.parse(startDateStr);
			betweenDays = (int) ((endDate.getTime() - startDate.getTime()) / (60 * 60 * 24 * 1000));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return betweenDays;
	}
	
	public static String formatYearMonth(String dateTime){
		if(dateTime==null){
			return "..";
		}else{
			SimpleDateFormat df=new SimpleDateFormat("yyyy年MM月");
			String timeStrRet="";
			// /Date(n)/ text holds milliseconds; other text goes through parseIsoDateTime, whose
			// -1 or 0 failure values format as the epoch's month in local time.
			if(dateTime.contains("/Date(")){
				String timeStr=  df.format(new Date(Long.parseLong(dateTime.replace("/Date(", "").replace(")/", ""))));
				// A month that formats as 3999年01月 is shown as 至今 instead.
				if(timeStr.equals("3999年01月")){
					timeStrRet="至今";
				}else{
					timeStrRet=timeStr;
				}
			}else{
				
			String timeStr=df.format(parseIsoDateTime(dateTime));
			
			if(TextUtils.equals(timeStr, "3999年01月")){
				timeStrRet="至今";
			}else{
				timeStrRet=timeStr;
			}
			}
			
			return timeStrRet;

			}
		}
	
	
	//解析ISO时间格式字符串
	public static long parseIsoDateTime(String str) {
		long millis;
		try {

			// A missing T returns -1 while a parse error returns 0, so callers can tell the two
			// apart.
			if(!str.contains("T")){
				return -1;
			}
			str = str.replace("T", " ");
			// Index 19 follows the seconds: any character there other than a dot, such as a zone
			// suffix, is cut off; with a fraction, text beyond 23 characters is cut, so
			// yyyy-MM-ddTHH:mm:ss.1234567 keeps .123.
			if(str.length()>19 && str.charAt(19)!='.'){
				str = str.substring(0, 19);
			}else if(str.length()>23){
				str = str.substring(0, 23);
			}
			//使用系统默认时区
			TimeZone tz = TimeZone.getTimeZone(TimeZone.getDefault().getID());
			SimpleDateFormat formatter;
			// A fraction shorter than three digits leaves under 23 characters, so the seconds
			// pattern is used and parsing stops at the dot, dropping the fraction.
			if(str.length()<23){
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}else{
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");	
			}
			formatter.setTimeZone(tz);
			Date finaldate = formatter.parse(str);
			
			millis = finaldate.getTime();
			
			return millis;
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		return 0;
	}


	//格式化加载时间标签
	public static String formatJsonTimeLabel(String jsonDateStr) {
		// Fallback label when the text has neither form or when parsing throws, for example on
		// null input.
		String timeStr = "7天前";
		try {
			if(jsonDateStr.contains("/Date(")){
			String string = jsonDateStr.replace("/Date(", "").replace(")/", "");
			long time = Long.parseLong(string);
			timeStr = formatRelativeDay(time);
			}else if(jsonDateStr.contains("T")){
				// The millisecond result is recognised by formatRelativeDay from its 13 digits;
				// the failure value 0 is read as seconds since the epoch and gives 七天前.
				timeStr = formatRelativeDay(parseIsoDateTime(jsonDateStr));
			}
		} catch (Exception ex) {

		}

		return timeStr;
	}
	
	public static String formatDate(String dateTime){
		if(dateTime==null){
			return "";
		}else{
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
			String timeStrRet="";
			
				if(dateTime.contains("/Date(")){
				String timeStr=  df.format(new Date(Long.parseLong(dateTime.replace("/Date(", "").replace(")/", ""))));
				timeStrRet=timeStr;
				
			}else{
				// No try here: a malformed /Date(n)/ number throws NumberFormatException to the
				// caller, while an ISO failure gives -1 or 0 and so the epoch's date.
				long millis=parseIsoDateTime(dateTime);
				String timeStr=df.format(millis);
				
				timeStrRet=timeStr;
			}
			return timeStrRet;

			}
		}
	
	public static String formatDateTimeMinutes(String dateTime) {
		if (dateTime == null) {
			return "";
		} else {
			String timeStrRet = "";
			try {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				if (dateTime.contains("/Date(")) {
					String timeStr = df.format(new Date(Long.parseLong(dateTime
							.replace("/Date(", "").replace(")/", ""))));
					timeStrRet = timeStr;
				} else {
					// Unlike formatDate, every exception here is swallowed and the result stays
					// the empty string.
					long millis = parseIsoDateTime(dateTime);
					String timeStr = df.format(millis);
					timeStrRet = timeStr;
				}
			} catch (Exception ex) {

			}

			return timeStrRet;
		}
	}
	
	
	/**
	 * 时间转换毫秒
	 * 支持Iso格式和"/Date("格式
	 */
	public static long parseToMillis(String dateTime) {
		long millis = 0;
		try {
			// The T test runs first; text with neither form, or a failing /Date(n)/ number, leaves
			// 0.
			if (dateTime.contains("T")) {
				millis = parseIsoDateTime(dateTime);
			} else if (dateTime.contains("/Date(")) {
				millis = Long.parseLong(dateTime
						.replace("/Date(", "").replace(")/", ""));
			}
		} catch (Exception ex) {

		}
		return millis;
	}
	
	/**
	 * 相对时间格式化
	 */
	public static String formatRelativeDate(long millis){
		String milliStr = ""+millis;
		// Same 13-digit millisecond rule as formatRelativeDay.
		if(milliStr.length()==13){
			millis = millis/1000;
		}
		int dayDiff = 1;
		String dayDiffStr = "";
		// Days 0, 1 and 2 (and any future day) give 今天, 昨天 and 前天; three or more days go to
		// formatDateOrMonthDay with the value in seconds.
		dayDiff = daysBetween(millis, System.currentTimeMillis()/ 1000);
		if (dayDiff < 1)
			dayDiffStr = "今天";
		else if (dayDiff >= 1 && dayDiff < 2)
			dayDiffStr = "昨天";
		else if (dayDiff >= 2 && dayDiff < 3)
			dayDiffStr = "前天";
		else if (dayDiff >= 3){
			return formatDateOrMonthDay(millis);
		}else{
			return "";
		}

		return dayDiffStr;
	}
	
	/**
	 * 格式化时间(参数以秒为单位),今年的日期显示成月日,其他年份交由CommonUtils.formatDateFromSeconds格式化
	 */
	public static String formatDateOrMonthDay(long seconds){
		Calendar calendar = Calendar.getInstance();
		// Years are compared in the default zone; the current year gives MM-dd, any other year
		// goes to CommonUtils.formatDateFromSeconds.
		calendar.setTimeInMillis(seconds*1000);
		int year = calendar.get(Calendar.YEAR);
		
		calendar.setTimeInMillis(System.currentTimeMillis());
		int currentYear = calendar.get(Calendar.YEAR);
		int yearGap = currentYear - year;
		if(yearGap!=0){
			return CommonUtils.formatDateFromSeconds(seconds); 
		}else{
			return formatMonthDay(seconds);
		}
	}
	
	
	/**
	 * 参数以秒为单位
	 */
	public static String formatMonthDay(long seconds){
		SimpleDateFormat df = new SimpleDateFormat("MM-dd");
		// The value is scaled from seconds to milliseconds, so passing milliseconds here gives a
		// date far in the future.
		return df.format(new Date(seconds*1000));
	}

	public static long parseWithPattern(String dateString, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// date starts as now, so unparsable text returns the current time; an invalid pattern
		// throws from the SimpleDateFormat constructor.
		Date date = new Date();
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	public static int dayDifference(long from, long to){
		// Both values are milliseconds, reduced to whole days since the epoch in UTC rather than
		// the local zone, so 86399999 and 86400000 differ by one day.
		int fromDay = (int)(from / 86400000);
		int toDay = (int)(to / 86400000);
		
		return toDay - fromDay;
	}
}
