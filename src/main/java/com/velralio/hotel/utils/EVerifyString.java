/*
 * Static checks for user-entered strings such as guest names and emails: exact and substring
 * matching against two fixed blocklists, scans for symbol and digit characters, regular-expression
 * tests for emails, letters, digits and Chinese or English names, and a case-insensitive duplicate
 * test for lists. Every method is stateless and reads only the constant arrays, so calls need no
 * order. Null arguments are dereferenced directly and throw.
 */
package com.velralio.hotel.utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串校验：敏感词、符号、邮箱、中英文姓名等
 * 
 */
public class EVerifyString {
	/**
	 * Fragments rejected anywhere inside the input by containsBlockedSubstring; since digits and
	 * punctuation are listed, any input with a digit or hyphen fails, and short pieces like "mr"
	 * also hit "Amrit".
	 */
	private static final String[] blockedSubstrings = new String[] {
			"笨蛋", "先生", "小姐", "女士", "用户", "携程", "携程客户", "测试", "测试订单", "奸夫",
			"淫妇", "傻逼", "咸蛋超人", "网上追逃", "涉黑案", "贩毒集团", "人贩子", "强奸犯", "全家亡",
			"漳州通缉犯", "公安部通缉犯", "杀人犯", "诈骗犯", "倒卖妇女", "上海市农业生产资料公司", "干死你", "test",
			"ctrip", "ms", "mr", "mrs",
			"发轮功", "张三", "李四", "王五", "SB", "逼", "傻冒", "王八", "王八蛋", "混蛋", "你妈", "你大爷",
			"操你妈", "你妈逼","先生","小姐","男士","小沈阳","丫蛋","男人","女人","骚","騒","搔","傻","逼","叉","瞎","屄","屁","性","骂","疯","臭","贱","溅"
			,"猪","狗","屎","粪","尿","死","肏","骗","偷","嫖","淫","呆","蠢","虐","疟","妖","腚","蛆","鳖","禽","兽","屁股","畸形","饭桶","脏话","可恶","吭叽","小怂",
		    "杂种","娘养","祖宗","畜生","姐卖","找抽","卧槽","无赖","废话","废物","侮辱","精虫","龟头","残疾","晕菜","捣乱","三八","破鞋","崽子","混蛋","弱智","神经","神精","妓女",
		    "妓男","沙比","恶性","恶心","恶意","恶劣","他丫","她丫","它丫","丫的","给丫","删丫","山丫","扇丫","栅丫","抽丫","丑丫","手机","查询","妈的","犯人","垃圾","死鱼","智障","浑蛋",
			"胆小","糙蛋","操蛋","肛门","是鸡","无赖","赖皮","磨几","沙比","智障","犯愣","色狼","娘们","疯子","流氓","色情","三陪","陪聊","烤鸡","下流","骗子","真贫","捣乱","磨牙","磨积","甭理","尸体","下流","机巴","鸡巴","鸡吧","机吧","找日","婆娘","娘腔","恐怖","穷鬼","捣乱","破驴","破罗","妈必","事妈","神经","脑积水","事儿妈","草泥马","杀了铅笔","1",
			"2", "3", "4", "5", "6", "7", "8", "9", "10", "J8", "s.b", "sb","sbbt", "Sb＋Sb", "sb＋bt", "bt＋sb", " saorao", "SAORAO",
			"Fuck", "shit","0","\\*","\\/","\\.","\\(","\\)","（","）",":",";","-","_","－"
	};
	/**
	 * Values rejected only when the whole input equals one of them, ignoring case, via
	 * isBlockedWord; input that merely contains one of these still passes here.
	 */
	private static final String[] blockedWords = new String[] {
			"发轮功", "张三", "李四", "王五", "SB", "逼", "傻逼", "傻冒", "王八", "王八蛋", "混蛋",
			"你妈", "你大爷", "操你妈", "你妈逼",
			"先生","小姐","男士","女士","测试","小沈阳","丫蛋","男人","女人","骚","騒","搔","傻","逼","叉","瞎","屄","屁","性","骂","疯","臭","贱","溅"
			,"猪","狗","屎","粪","尿","死","肏","骗","偷","嫖","淫","呆","蠢","虐","疟","妖","腚","蛆","鳖","禽","兽","屁股","畸形","饭桶","脏话","可恶","吭叽","小怂",
		    "杂种","娘养","祖宗","畜生","姐卖","找抽","卧槽","携程","无赖","废话","废物","侮辱","精虫","龟头","残疾","晕菜","捣乱","三八","破鞋","崽子","混蛋","弱智","神经","神精","妓女",
		    "妓男","沙比","恶性","恶心","恶意","恶劣","笨蛋","他丫","她丫","它丫","丫的","给丫","删丫","山丫","扇丫","栅丫","抽丫","丑丫","手机","查询","妈的","犯人","垃圾","死鱼","智障","浑蛋",
			"胆小","糙蛋","操蛋","肛门","是鸡","无赖","赖皮","磨几","沙比","智障","犯愣","色狼","娘们","疯子","流氓","色情","三陪","陪聊","烤鸡","下流","骗子","真贫","捣乱","磨牙","磨积","甭理","尸体","下流","机巴","鸡巴","鸡吧","机吧","找日","婆娘","娘腔","恐怖","穷鬼","捣乱","破驴","破罗","妈必","事妈","神经","脑积水","事儿妈","草泥马","杀了铅笔",
			"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J8", "s.b", "sb", "sbbt", "Sb＋Sb", "sb＋bt", "bt＋sb", " saorao", "SAORAO",
			"Fuck", "shit","0","\\*","\\/","\\.","\\(","\\)","（","）",":",";","-","_","－", "谢先生", "谢小姐", "蔡先生", "蔡小姐", "常先生", "常小姐", "陈先生", "陈小姐", "陈女士",
			"崔先生", "崔小姐", "高先生", "高小姐", "高女士", "郭先生", "郭小姐", "郭女士", "黄先生", "黄小姐", "黄女士", "刘先生", "刘小姐",
			"刘女士", "李先生", "李小姐", "李女士", "王先生", "王小姐", "王女士", "朱先生", "朱小姐", "朱女士", "周先生", "周小姐", "周女士",
			"郑先生", "郑小姐", "郑女士", "赵先生", "赵小姐", "赵女士", "张先生", "张小姐", "张女士", "章先生", "章小姐", "杨先生", "杨小姐",
			"杨女士", "徐先生", "徐小姐", "徐女士", "许先生", "许小姐", "许女士", "贾先生", "贾小姐", "季先生", "季小姐", "康先生", "康小姐",
			"路先生", "路小姐", "马先生", "马小姐", "马女士", "彭先生", "彭小姐", "秦先生", "秦小姐", "任先生", "任小姐", "孙先生", "孙小姐",
			"谭先生", "谭小姐", "吴先生", "吴小姐", "叶先生", "叶小姐", "应先生", "应小姐", "于先生", "于小姐", "白先生", "白小姐",
			"包先生", "包小姐", "毕先生", "毕小姐", "曹先生", "曹小姐", "成先生", "成小姐", "程先生", "程小姐", "戴先生", "戴小姐",
			"邓先生", "邓小姐", "丁先生", "丁小姐", "董先生", "董小姐", "窦先生", "窦小姐", "杜先生", "杜小姐", "段先生", "段小姐", "方先生", "方小姐",
			"范先生", "范小姐", "冯先生", "冯小姐", "顾先生", "顾小姐", "古先生", "古小姐", "关先生", "关小姐", "管先生", "管小姐",
			"韩先生", "韩小姐", "潘先生", "潘小姐", "钱先生", "钱小姐", "齐先生", "齐小姐", "沈先生", "沈小姐", "石先生", "石小姐",
			"史先生", "史小姐", "宋先生", "宋小姐", "苏先生", "苏小姐", "唐先生", "唐小姐", "test", "ceshi", " ",
			"郝先生", "郝小姐", "何先生", "何小姐", "贺先生", "贺小姐", "侯先生", "侯小姐", "胡先生", "胡小姐", "华先生", "华小姐",
			"江先生", "江小姐", "姜先生", "姜小姐", "蒋先生", "蒋小姐", "焦先生", "焦小姐", "金先生", "金小姐", "孔先生", "孔小姐",
			"梁先生", "梁小姐", "林先生", "林小姐", "罗先生", "罗小姐", "孟先生", "孟小姐", "牛先生", "牛小姐" };

	/**
	 * 正则表达式的验证方法，其中pat是正则表达式，str是待验证的字符串
	 */
	private static boolean matchesPattern(String str, String pat) {
		// String.matches demands the pattern cover the entire string, not just a prefix or inner
		// part.
		return str.matches(pat);
	}

	/**
	 * 检测字符串是否含有符号或数字
	 */
	public static boolean containsSymbol(String symbol) {
		// Any one character of this set anywhere in the input gives true; unlike
		// containsSpecialChar this set has no '/', so "A/B" returns false here.
		String str = "!@#$%^&*()_-+={}[]|\"':;?>.<,~`0123456789～！×（）……＋|＝、〔〕｛｝：“；‘《》？，。、0123456789";
		for(int i =0;i<str.length();i++) {
			if(symbol.indexOf(str.charAt(i))>=0) {
				return true;
			}
		}	
		return false;
	}

	/**
	 * 不允许用户存在的词
	 */
	public static boolean isBlockedWord(String str) {
		for (String item : blockedWords) {
			// Lowercases both sides on each pass, so "TEST" equals "test" and returns true.
			if (str.toLowerCase().equals(item.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否包含不允许出现的敏感片段（忽略大小写）
	 */
	public static boolean containsBlockedSubstring(String str) {
		for (String item : blockedSubstrings) {
			if (str.toLowerCase().contains(item.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 电子信箱
	 */
	public static boolean isEmail(String str) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)"
				+ "|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		return matchesPattern(str, regex);
	}

	/**
	 * 英文字母 或"/"
	 */
	public static boolean isEnglishLetters(String str) {
		String regex = "^[/a-zA-Z]+$";
		return matchesPattern(str, regex);
	}

	/**
	 * 英文字母 或中文或"/"
	 */
	public static boolean isLettersOrChinese(String str) {
		String regex = "^[/a-zA-Z\u4e00-\u9fa5]+$";
		return matchesPattern(str, regex);
	}

	/**
	 * 中文名（长度大于等于2）：1）不能含连续符（连续两个及以上）2）建议不允许含有英文字符
	 */
	public static boolean isChineseName(String str) {
		int len = str.length();
		// Empty or one-character input: true only for a single CJK ideograph, since '+' needs at
		// least one.
		if (len < 2) {
			String regex = "^[\u4e00-\u9fa5]+$";
			return matchesPattern(str, regex);
		}
		// Two or more adjacent separators from '.', '·', '•' reject at once, before the full
		// pattern runs.
		Pattern dotPattern = Pattern.compile("[\\.\\·\\•]{2,}");
		Matcher matcher = dotPattern.matcher(str);
		if (matcher.find()) {
			return false;
		}

		// Ideographs are required at both ends and the middle may mix ideographs with only one
		// separator kind, so "张三" matches but a name using both '.' and '·' fails.
		String regex = "^[\u4e00-\u9fa5](([\u4e00-\u9fa5\\.]*)|([\u4e00-\u9fa5\\·]*)|([\u4e00-\u9fa5\\•]*))[\u4e00-\u9fa5]$";
		return matchesPattern(str, regex);
	}

	/**
	 * 英文名（长度大于等于3）：1）不允许含有中文 2）可以包括"."等符号 3) 不能含连续符（连续两个及以上）
	 */
	public static boolean isEnglishName(String str) {
		int len = str.length();
		// Under three characters only letters or '/' are allowed, so "/" alone returns true.
		if (len < 3) {
			String regex = "^[/a-zA-Z]+$";
			return matchesPattern(str, regex);
		}
		Pattern dotPattern = Pattern.compile("[\\.\\·\\•\\/]{2,}");
		Matcher matcher = dotPattern.matcher(str);
		if (matcher.find()) {
			return false;
		}

		// First and last must be letters with at least one middle character; spaces appear in no
		// alternative, so "J.Smith" matches and "Jo Smith" does not.
		String regex = "^[A-Za-z](([a-zA-Z\\.]+)|([a-zA-Z\\·]+)|([a-zA-Z\\•]+)|([a-zA-Z\\/]+))[A-Za-z]$";
		return matchesPattern(str, regex);
	}

	/**
	 * 0到9的字符
	 */
	public static boolean isDigits(String str) {
		String regex = "^[0-9]+$";
		return matchesPattern(str, regex);
	}

	/**
	 * 特殊字符
	 */
	public static boolean containsSpecialChar(String specialChar) {
		String str = "!@#$%^&*()_-+={}[]|\"':;?/>.<,~`0123456789～！×（）……＋|＝、〔〕｛｝：“；‘《》？，。、0123456789";
		for(int i =0;i<str.length();i++) {
			if(specialChar.indexOf(str.charAt(i))>=0) {
				return true;
			}
		}	
		return false;
	}

	/**
	 * Compares each element with every earlier one, ignoring case; ["Ab","x","ab"] returns true at
	 * i=2, j=0, and a null element throws.
	 */
	public static boolean hasDuplicate(List<String> list) {
		int len = list.size();
		if (len <= 1) {
			return false;
		} else {
			for (int i = 1; i <= len - 1; i++) {
				for (int j = 0; j < i; j++) {
					if (list.get(i).equalsIgnoreCase(list.get(j))) {
						return true;
					}
				}
			}
			return false;
		}
	}
}
