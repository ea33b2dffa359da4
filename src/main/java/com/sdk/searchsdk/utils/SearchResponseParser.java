/*
 * Turns JSON response strings into entity objects. The opt helpers read one typed value from a
 * JSONObject and fall back to a caller-given default when the object is null, the key is empty, or
 * the value is missing or not convertible. Each public parse*Response method fills a BaseEntity
 * from code, msg, data and timeStamp, and passes the data node to a private parser, which may call
 * further parsers for nested nodes. A failure inside a nested parser nulls only that piece, while
 * text that is not a JSON object nulls the whole envelope.
 */
package com.sdk.searchsdk.utils;

import com.sdk.searchsdk.entity.AppKeyWordEntity;
import com.sdk.searchsdk.entity.AppSettingEntity;
import com.sdk.searchsdk.entity.BaseEntity;
import com.sdk.searchsdk.entity.BaseSettingEntity;
import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.entity.PlatformEntity;
import com.sdk.searchsdk.entity.RecommenWordEntity;
import com.sdk.searchsdk.entity.RewardEntity;
import com.sdk.searchsdk.entity.RewardSettingEntity;
import com.sdk.searchsdk.entity.RewardSpecialLevelEntity;
import com.sdk.searchsdk.entity.RewardTipsEntity;
import com.sdk.searchsdk.entity.SdkSearchBarWordsEntity;
import com.sdk.searchsdk.entity.SettingEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponseParser {

	//------------------------------------Json数据取值操作-----------------------------------//
	public static boolean logErrors = false; // 默认不打印
	/* base */
	public static int optInt(JSONObject json, String key, int fallback) {
		// The result can be unboxed without meeting a null because the boxed fallback here is
		// never null.
		return optInteger(json, key, fallback);
	}

	/**
	 * Returns fallback unchanged when json is null, key is empty, or getInt throws because the key
	 * is absent or its value is not numeric; a null fallback therefore yields null for a missing
	 * key.
	 */
	public static Integer optInteger(JSONObject json, String key, Integer fallback) {
		Integer result = fallback;
		if (json != null && !StringUtils.isEmpty(key)) {
			try {
				result = json.getInt(key);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Parses the whole string first, so invalid JSON and a missing key both end in fallback; for
	 * example ("{\"a\":5}", "b", 7) reaches optInteger, getInt("b") throws, and 7 is returned.
	 */
	public static Integer optIntegerFromJson(String json, String key, Integer fallback) {
		Integer result = fallback;
		if (!StringUtils.isEmpty(json)) {
			try {
				JSONObject root = new JSONObject(json);
				result = optInteger(root, key, fallback);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static int optIntFromJson(String json, String key, int fallback) {
		return optIntegerFromJson(json, key, fallback);
	}

	/**
	 * Same fallback rules as optInteger, but read through getLong; optLongValue wraps it for a
	 * primitive fallback.
	 */
	public static Long optLong(JSONObject json, String key, Long fallback) {
		Long result = fallback;
		if (json != null && !StringUtils.isEmpty(key)) {
			try {
				result = json.getLong(key);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static long optLongValue(JSONObject json, String key, long fallback) {
		return optLong(json, key, fallback);
	}

	/**
	 * All-or-nothing conversion: the values array replaces result only after every element
	 * converts, so [3, "x"] returns fallback rather than a partly filled array, and a null array
	 * also returns fallback.
	 */
	public static int[] toIntArray(JSONArray json, int[] fallback) {
		int[] result = fallback;
		if (json != null) {
			if (json != null) {
				try {
					int[] values = new int[json.length()];
					for (int i = 0; i < json.length(); i++) {
						values[i] = json.getInt(i);
					}
					result = values;
				} catch (JSONException e) {
					if (logErrors) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * A missing key or a value that is not an array both give fallback; otherwise the result of
	 * toIntArray, with the same fallback, is returned directly.
	 */
	public static int[] optIntArray(JSONObject json, String key, int[] fallback) {
		int[] result = fallback;
		if (json != null && !StringUtils.isEmpty(key)) {
			try {
				JSONArray array = json.getJSONArray(key);
				return toIntArray(array, fallback);
			} catch (JSONException e) {
				if (logErrors) e.printStackTrace();
			}
		}
		return result;
	}


	public static String optString(JSONObject json, String key, String fallback) {
		String result = fallback;
		if (json != null && !StringUtils.isEmpty(key)) {
			try {
				result = json.getString(key);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * String counterpart of optIntegerFromJson: empty or unparseable text gives fallback.
	 */
	public static String optStringFromJson(String json, String key, String fallback) {
		String result = fallback;
		if (!StringUtils.isEmpty(json)) {
			try {
				JSONObject root = new JSONObject(json);
				result = optString(root, key, fallback);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * A key that holds a value of another type ends in fallback just as a missing key does.
	 */
	public static JSONObject optJSONObject(JSONObject json, String key, JSONObject fallback) {
		JSONObject result = fallback;
		if (json != null && !StringUtils.isEmpty(key)) {
			try {
				result = json.getJSONObject(key);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static JSONArray optJSONArray(JSONObject json, String key, JSONArray fallback) {
		JSONArray result = fallback;
		if (json != null && !StringUtils.isEmpty(key)) {
			try {
				result = json.getJSONArray(key);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static JSONArray optJSONArrayFromJson(String json, String key, JSONArray fallback) {
		JSONArray result = fallback;
		if (!StringUtils.isEmpty(json)) {
			try {
				JSONObject root = new JSONObject(json);
				result = optJSONArray(root, key, fallback);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}



	public static BaseEntity<RewardEntity> parseRewardResponse(String response) {
		BaseEntity<RewardEntity> result = new BaseEntity<>();
		try {
			// Text that is not a JSON object throws here, and the method returns null instead of
			// an envelope.
			JSONObject json = new JSONObject(response);
			result.code = optInt(json,"code",-1);
			result.msg = optString(json,"msg",null);
			// If data is absent, parseReward still receives null and returns an entity filled with
			// its defaults, because the opt helpers accept a null object.
			result.data = parseReward(optJSONObject(json,"data",null));
			result.timeStamp = optLongValue(json,"timeStamp",0);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
      return result;
	}

	/**
	 * Has no null check, unlike the other private parsers: a null data node gives an entity with
	 * hour 0, rewardRemainTime 0 and an empty rewardText.
	 */
	private static RewardEntity parseReward(JSONObject data) {
    	RewardEntity rewardEntity = new RewardEntity();
    	try {
			rewardEntity.hour = optInt(data,"hour",0);
			rewardEntity.rewardRemainTime = optInt(data,"rewardRemainTime",0);
			rewardEntity.rewardText = optString(data,"rewardText","");
		} catch (Exception e) {
			e.printStackTrace();
			rewardEntity=null;
		}
		return rewardEntity;
	}


	public static BaseEntity<AppKeyWordEntity> parseAppKeyWordResponse(String response) {
		BaseEntity<AppKeyWordEntity> result = new BaseEntity<>();
		try {
			JSONObject json = new JSONObject(response);
			result.code = optInt(json,"code",-1);
			result.msg = optString(json,"msg",null);
			result.data = parseAppKeyWords(optJSONObject(json,"data",null));
			result.timeStamp = optLongValue(json,"timeStamp",0);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}


	public static BaseEntity<List<RecommenWordEntity>> parseRecommendWordResponse(String response) {
		BaseEntity<List<RecommenWordEntity>> result = new BaseEntity<>();
		try {
			JSONObject json = new JSONObject(response);
			result.code = optInt(json,"code",-1);
			result.msg = optString(json,"msg",null);
			// The data node is read as an array here, not an object; a missing or non-array node
			// leaves data null.
			result.data = parseRecommendWords(optJSONArray(json,"data",null));
			result.timeStamp = optLongValue(json,"timeStamp",0);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Any element that is not a JSON object stops the loop and the whole list becomes null without
	 * a stack trace; an empty array gives an empty list.
	 */
	private static List<RecommenWordEntity> parseRecommendWords(JSONArray data) {
		List<RecommenWordEntity> list = null;
		try {
			if (data != null) {
				list = new ArrayList<>();
				for(int i=0;i<data.length();i++){
					JSONObject obj = data.getJSONObject(i);
					RecommenWordEntity entity = new RecommenWordEntity();
					entity.word = optString(obj,"word",null);
					entity.icon = optString(obj,"icon",null);
					entity.url = optString(obj,"url",null);
					entity.report = optString(obj,"report",null);// 上报URL
					entity.attribute = optInt(obj,"attribute",0);
					entity.platform = optString(obj,"platform",null);
					entity.pkey = optString(obj,"pkey",null);
					list.add(entity);
				}
			}
		} catch (Exception e) {
			list= null;
		}
		return list;
	}


	private static AppKeyWordEntity parseAppKeyWords(JSONObject data) {
    	AppKeyWordEntity obj =null;
    	try {
    		if (data !=null) {
    			obj = new AppKeyWordEntity();
    			// appHotWordsVersion falls back to an empty string here, not null.
    			obj.appHotWordsVersion = optString(data,"appHotWordsVersion","");

    			// 应用热词和应用搜索关键词均按关键词数组解析
    			obj.appHotWords = parseKeyWords(optJSONArray(data,"appHotWords",null),1,0,3);
    			// Each list's entries get the given type, isFixedPosition and attribute stamped on
    			// them, 1,0,3 for hot words and 2,0,7 for search words; a missing array yields a
    			// null list.
    			obj.appSearchWords = parseKeyWords(optJSONArray(data,"appSearchWords",null),2,0,7);
    		}
		} catch (Exception e) {
			e.printStackTrace();
			obj = null;
		}
    	

		return obj;
	}


	public static BaseEntity<BaseSettingEntity> parseBaseSettingResponse(String response) {
		BaseEntity<BaseSettingEntity> result = new BaseEntity<>();
		try {
			JSONObject json = new JSONObject(response);
			result.code = optInt(json,"code",-1);
			result.msg = optString(json,"msg",null);
			result.timeStamp = optLongValue(json,"timeStamp",0);
			result.data = parseBaseSetting(optJSONObject(json,"data",null));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Returns null only when data is missing; otherwise each sub-parser deals with its own absent
	 * or malformed node, so one bad section leaves just that field null or defaulted.
	 */
	private static BaseSettingEntity parseBaseSetting(JSONObject data) {
    	BaseSettingEntity settingEntity = null;
    	try {
			if (data != null) {
				settingEntity = new BaseSettingEntity();
				settingEntity.app = parseAppSetting(optJSONObject(data,"app",null));
				settingEntity.rewardTips = parseRewardTips(optJSONObject(data,"rewardTips",null));
				settingEntity.base = parseSetting(optJSONObject(data,"base",null));
				// Must be read before the search bar words, because its value is passed into
				// parseSearchBarWords; it defaults to 1 when the key is absent.
				settingEntity.sdkSearchBarWordsGlobal = optInt(data,"sdkSearchBarWordsGlobal",1);
				settingEntity.sdkSearchBarWords = parseSearchBarWords(optJSONObject(data,"sdkSearchBarWords",null) , settingEntity.sdkSearchBarWordsGlobal);
				settingEntity.platform = parsePlatforms(optJSONArray(data,"platform",null));
				settingEntity.dailyGetRewardTime = parseDailyRewardTimes(optJSONArray(data, "dailyGetRewardTime", null));
				// parseRewardSetting never returns null, so rewardSetting holds default values
				// even when the node is absent.
				settingEntity.rewardSetting = parseRewardSetting(optJSONObject(data, "rewardSetting", null));
			}
		} catch (Exception e) {
			e.printStackTrace();
			settingEntity = null;
		}
		return settingEntity;
	}

	/**
	 * Each inner array becomes an int[]; an inner array with a non-integer element becomes {0},
	 * while an element that is not an array throws and nulls the whole list. Example:
	 * [[8,10],[20,"x"]] gives [{8,10},{0}].
	 */
	private static List<int[]> parseDailyRewardTimes(JSONArray times) {
		List<int[]> dailyRewardTimes = null;
		if (times != null) {
			dailyRewardTimes = new ArrayList<>();
			try {
				for (int i=0; i<times.length(); i++) {
					int[] period = toIntArray(times.getJSONArray(i), new int[]{0});
					dailyRewardTimes.add(period);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dailyRewardTimes = null;
			}
		}
		return dailyRewardTimes;
	}


	/**
	 * isShowLogo defaults to 1 while the other integer fields default to 0, and the string field
	 * to null.
	 */
	private static AppSettingEntity parseAppSetting(JSONObject data) {
    	AppSettingEntity config = null;
    	try {
			if (data != null) {
				config = new AppSettingEntity();
				config.appHotWordsCount = optInt(data,"appHotWordsCount",0);
				config.appHotWordsVersion = optString(data,"appHotWordsVersion",null);
				config.isReward = optInt(data,"isReward",0);
				config.showAppHotWords = optInt(data,"showAppHotWords",0);
				config.isShowLogo = optInt(data,"isShowLogo",1);
				// 字段缺失时取默认值
				config.countdownTime = optInt(data, "countdownTime", 0);
				config.remainderTimes = optInt(data, "remainderTimes", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			config = null;
		}
		return config;
	}

	/**
	 * A non-object element nulls the whole list; pr defaults to 0 and the string fields to null.
	 */
	private static List<PlatformEntity> parsePlatforms(JSONArray data) {
		List<PlatformEntity> list = null;
    	try {
    		if (data !=null) {
    			list = new ArrayList<>();
    			for(int i=0; i<data.length(); i++){
    				JSONObject obj = data.getJSONObject(i);
    				PlatformEntity entity = new PlatformEntity();
    				entity.url = optString(obj,"url",null);
    				entity.pid = optString(obj,"pid",null);
    				entity.pr = optInt(obj,"pr",0);
    				entity.pkey = optString(obj,"pkey",null);
    				list.add(entity);
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
    	
		return list;
	}

	public static SdkSearchBarWordsEntity parseSearchBarWords(JSONObject data, int global) {
    	SdkSearchBarWordsEntity searchBarWordsEntity = null;
    	try {
			if (data != null) {
				searchBarWordsEntity = new SdkSearchBarWordsEntity();
				searchBarWordsEntity.icon = optString(data,"icon",null);
				searchBarWordsEntity.icon2 = optString(data,"icon2",null);
				// A global of 1, which is also the default from parseBaseSetting, gives 2; any
				// other value gives 1.
				int type = 1;
				if (global == 1) {
					type = 2;
				}
				// The value computed in type is passed as the attribute argument of parseKeyWords,
				// while every entry's type and isFixedPosition are 0.
				searchBarWordsEntity.words = parseKeyWords(optJSONArray(data,"words",null), 0, 0, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			searchBarWordsEntity = null;
		}
		return searchBarWordsEntity;
	}

	private static SettingEntity parseSetting(JSONObject data) {
    	SettingEntity settingEntity = null;
    	try {
			if (data != null) {
				settingEntity = new SettingEntity();
				// A fresh two-element default per call keeps readInterval and rewardInterval from
				// sharing one array; the default is also used when the key holds something other
				// than an integer array.
				settingEntity.readInterval = optIntArray(data,"readInterval",new int[]{0,0});
				settingEntity.rewardInterval = optIntArray(data,"rewardInterval",new int[]{0,0});
				settingEntity.rewardTimes = optInt(data,"rewardTimes",0);
				// 字段缺失时取默认值
				settingEntity.countdownTime = optInt(data, "countdownTime", 0);
				settingEntity.remainderTimes = optInt(data, "remainderTimes", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			settingEntity = null;
		}
		return settingEntity;
	}


	public static BaseEntity<AppSettingEntity> parseAppSettingResponse(String response) {
		BaseEntity<AppSettingEntity> result = new BaseEntity<>();
		try {
			JSONObject json = new JSONObject(response);
			result.code = optInt(json,"code",-1);
			result.msg = optString(json,"msg",null);
			result.data = parseAdAppSetting(optJSONObject(json,"data",null));
			result.timeStamp = optLongValue(json,"timeStamp",0);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	/**
	 * Reads a different subset of AppSettingEntity than parseAppSetting: appHotWordsCount,
	 * appHotWordsVersion and isShowLogo are not read here, while the ad fields are.
	 */
	private static AppSettingEntity parseAdAppSetting(JSONObject data) {
    	AppSettingEntity config = null;
    	try {
    		if (data != null) {
    			config = new AppSettingEntity();
    			config.isReward = optInt(data,"isReward",0);
    			config.showAppHotWords = optInt(data,"showAppHotWords",0);

    			// 以下字段缺失时取默认值
    			config.countdownTime = optInt(data,"countdownTime",0);
    			config.remainderTimes = optInt(data,"remainderTimes",0);
    			config.isOpenAd = optInt(data,"isOpenAd",0);
    			config.pid = optString(data,"pid",null);
    			config.asid = optString(data,"asid",null);
    			config.isShowHotPageAd = optInt(data,"isShowHotPageAd",0);
    			config.isShowResultPageAd = optInt(data,"isShowResultPageAd",0);
    			config.dailyLimitIntro = optString(data,"dailyLimitIntro",null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			config = null;
		}

		return config;
	}


	/**
	 * All five fields are strings that fall back to null when absent.
	 */
	private static RewardTipsEntity parseRewardTips(JSONObject data) {
    	RewardTipsEntity config = null;
    	try {
			if (data != null) {
				config = new RewardTipsEntity();
				config.disablePic = optString(data,"disablePic",null);
				config.enablePic = optString(data,"enablePic",null);
				config.intro = optString(data,"intro",null);
				config.rewardtext = optString(data,"rewardtext",null);
				config.rule = optString(data,"rule",null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			config = null;
		}
		return config;
	}

	/**
	 * Works with a null or empty object too: it then returns an entity with rewardDefaultLevel 2
	 * and an empty rewardSpecialLevel list.
	 */
	public static RewardSettingEntity parseRewardSetting(JSONObject jsonObject) {
		RewardSettingEntity entity = new RewardSettingEntity();
		entity.rewardDefaultLevel = optInt(jsonObject, "rewardDefaultLevel", 2);
		entity.rewardSpecialLevel = new ArrayList<>();
		JSONArray jsonArray = optJSONArray(jsonObject,"rewardSpecialLevel",null);
		// The null check sits in the loop condition, so a missing array ends the loop at once; a
		// non-object element is skipped with a stack trace while later entries are still read, and
		// an entry without level gets 3.
		for(int i=0;jsonArray != null && i<jsonArray.length();i++){
			try {
				JSONObject obj = jsonArray.getJSONObject(i);
				RewardSpecialLevelEntity levelEntity = new RewardSpecialLevelEntity();
				levelEntity.domain = optString(obj, "domain", null);
				levelEntity.level = optInt(obj, "level", 3);
				entity.rewardSpecialLevel.add(levelEntity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}


	/**
	 * Builds one KeyWordEntity per element, copying text, url, icon, pr (default 0) and cl
	 * (default -1) from JSON and stamping the three arguments unchanged onto every entry. A null
	 * array returns null, an empty one returns an empty list, and a non-object element nulls the
	 * whole list.
	 */
	private static List<KeyWordEntity> parseKeyWords(JSONArray data, int type, int isFixedPosition, int attribute) {
    	List<KeyWordEntity> list = null;
    	try {
    		if (data !=null) {
    			list = new ArrayList<>();
    			for (int i = 0; i < data.length(); i++) {
    				JSONObject obj = data.getJSONObject(i);
    				KeyWordEntity wordEntity = new KeyWordEntity();
    				wordEntity.text = optString(obj,"text",null);
    				wordEntity.url = optString(obj,"url",null);
    				wordEntity.icon = optString(obj,"icon",null);
    				wordEntity.pr = optInt(obj,"pr",0);
    				wordEntity.cl = optInt(obj,"cl",-1);
    				wordEntity.isFixedPosition = isFixedPosition;
    				wordEntity.attribute = attribute;
    				wordEntity.type = type;
    				list.add(wordEntity);
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
    	
		return list;
	}

}
