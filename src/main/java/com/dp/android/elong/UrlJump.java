package com.dp.android.elong;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.communication.Route;
import com.velralio.utils.MVTTools;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Set;

public class UrlJump
{
	
	public static enum JumpType
	{
		toService, toPage, unknown
	}
	
	public static boolean jump(Context context , String url)
	{
		try
		{	
			Params params = parseParams(url);
			if(params == null)
			{
				LogWriter.logException("lsy", 0, new URLJ_Exception("url:" + url + " is not understand"));
				return false;
			}
			
			switch(getJumpType(params.path))
			{
				case toService:
					String[] patha1 = null;
					try
					{
						patha1 = params.path.split("/");
					}
					catch (Exception e)
					{
						LogWriter.logException("lsy", 0, new URLJ_Exception(e.getMessage()));
						return false;
					}
					if (patha1.length != 2)
					{
						LogWriter.logException("lsy", 0, new URLJ_Exception("patha format is wrong. patha is:" + params.path));
						return false;
					}
					if (!patha1[0].equals("service"))
					{
						LogWriter.logException("lsy", 0, new URLJ_Exception("patha is not a service. patha is:" + params.path));
						return false;
					}
					String service = patha1[1];
					// no service is configured, so a service jump always fails
					LogWriter.logException("lsy", 0, new URLJ_Exception("service:" + service +"is not config"));
					return false;
				case toPage:
					String[] patha2 = null;
					try
					{
						patha2 = params.path.split("/");
					}
					catch (Exception e)
					{
						LogWriter.logException("lsy", 0, new URLJ_Exception(e.getMessage()));
						return false;
					}
					if (patha2.length != 2)
					{
						LogWriter.logException("lsy", 0, new URLJ_Exception("patha format is wrong. patha is:" + params.path));
						return false;
					}
					String packageName = patha2[0];
					String page = patha2[1];
					// Rejects an unknown page, logging its package and name, before any intent is
					// built.
					if(!hasPage(packageName, page))
					{
						LogWriter.logException("lsy", 0, new URLJ_Exception("package:" + packageName + " | page:" + page + " is not found Exception"));
						return false;
					}
					// Without an of entry MVTTools.OF keeps its previous value; with one, the
					// static field is overwritten for every later reader.
					if(params.mvtOf != null)
					{
						MVTTools.OF = params.mvtOf;
					}
					return startPage(context, packageName ,page, params.params);
				default:
					return false;
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 解析 url
	 * @param url
	 * @return
	 */
	private static Params parseParams(String url)
	{
		// Each '&'-separated pair is URL-decoded as UTF-8 before it is split on '=', so a
		// recognised pair must decode to exactly one '='. Any bad pair invalidates the whole URL;
		// keys that never appear leave their Params fields null.
		try
		{
			Params params = new Params();
			if (url == null)
			{
				throw new URLJ_Exception();
			}
			if (!url.startsWith("elong://"))
			{
				throw new URLJ_Exception();
			}
			String[] parts = url.split("\\?");
			if (parts.length != 2)
			{
				throw new URLJ_Exception();
			}
			String paramsUrl = parts[1];
			String[] params_core = paramsUrl.split("&");
			for (int i = 0; i < params_core.length; i++)
			{
				String one = params_core[i];
				if (one.startsWith("patha"))
				{
					// Example: patha%3Dcom.a%2FHome decodes to patha=com.a/Home, giving path
					// com.a/Home.
					String[] one_single = URLDecoder.decode(one, "UTF-8").split("=");
					if (one_single.length != 2)
					{
						throw new URLJ_Exception();
					}
					params.path = one_single[1];
				}
				else if (one.startsWith("paramsa"))
				{
					String[] one_single = URLDecoder.decode(one, "UTF-8").split("=");
					if (one_single.length != 2)
					{
						throw new URLJ_Exception();
					}
					params.params = one_single[1];
				}
				else if (one.startsWith("mv"))
				{
					String[] one_single = URLDecoder.decode(one, "UTF-8").split("=");
					if (one_single.length != 2)
					{
						throw new URLJ_Exception();
					}
					String mvt = one_single[1];
				}
				else if (one.startsWith("callbackf"))
				{
					String[] one_single = URLDecoder.decode(one, "UTF-8").split("=");
					if (one_single.length != 2)
					{
						throw new URLJ_Exception();
					}
					String callbackf = one_single[1];
					
				}
				else if (one.startsWith("of"))
				{
					String[] one_single = URLDecoder.decode(one, "UTF-8").split("=");
					if (one_single.length != 2)
					{
						throw new URLJ_Exception();
					}
					params.mvtOf = one_single[1];
				}
			}
			return params;
		}
		catch (UnsupportedEncodingException e)
		{
			LogWriter.logException("lsy", 0, new URLJ_Exception(e));
			return null;
		}
		catch (URLJ_Exception e)
		{
			LogWriter.logException("lsy", 0, new URLJ_Exception("url:" + url + " can not analysis"));
			return null;
		}
	}
	
	/**
	 * 判断是否为跳转类链接
	 * @param url
	 * @return
	 */
	public static boolean isJumpUrl(String url)
	{
		// Checks shape only, without decoding, so true does not promise that jump succeeds.
		// Exactly two entries beginning with patha or mv are needed: ?patha=com.a/Home&mvt=1
		// counts 2 and returns true, while ?patha=com.a/Home alone counts 1 and returns false.
		if (url == null)
		{
			return false;
		}
		if (!url.startsWith("elong://"))
		{
			return false;
		}
		String[] parts = url.split("\\?");
		if (parts.length != 2)
		{
			return false;
		}
		String paramsUrl = parts[1];
		String[] params_core = paramsUrl.split("&");
		int count = 0;
		for (int i = 0; i < params_core.length; i++)
		{
			String one = params_core[i];
			if (one.startsWith("patha")||one.startsWith("mv"))
			{
				count++;
			}
		}
		if(count == 2)
		{
			return true;
		}else
		{
			return false;
		}
		
	}
	
	/**
	 * Decides by the first of exactly two '/'-separated segments: service/pay gives toService,
	 * com.a/Home gives toPage, and a/b, com.a/b/c or null give unknown.
	 */
	private static JumpType getJumpType(String path)
	{
		if(path == null)
		{
			return JumpType.unknown;
		}
		try
		{
			String[] temp = path.split("/");
			if(temp.length != 2)
			{
				return JumpType.unknown;
			}
			if(temp[0].equals("service"))
			{
				return JumpType.toService;
			}else if (temp[0].startsWith("com."))
			{
				return JumpType.toPage;
			}else
			{
				return JumpType.unknown;
			}
		}
		catch (Exception e)
		{
			LogWriter.logException("lsy", 0, new URLJ_Exception("exception is: " + e.getMessage() + " | path is: " + path));
			return JumpType.unknown;
		}
		
	}
	
	/**
	 * Invokes the static Route.isHasThisPage by reflection; a missing class or method, an
	 * exception from the call, or a null result failing to unbox all reach the catch and give
	 * false.
	 */
	private static boolean hasPage(String packageName ,String page)
	{
		
		try
		{
			Class cls = Class.forName("com.velralio.communication.Route");
			Method mm = cls.getMethod("isHasThisPage", new Class[] { String.class, String.class });
			return (Boolean) mm.invoke(null, packageName , page);
		}
		catch (Exception e)
		{
			LogWriter.logException("lsy", 0, new URLJ_Exception(e.getMessage()));
			return false;
		}
	}
	
	/**
	 * Every key in the params JSON needs a type from Route for this page, or the whole jump stops
	 * before startActivity. Only string-typed keys become extras; keys of other types are looked
	 * up but not added. A null parse result becomes an empty object, so the page opens with no
	 * extras.
	 */
	private static boolean startPage(Context context , String packageName ,String pageName , String params)
	{
		try
		{
			Intent intent = Mantis.getPluginIntent(context, packageName, pageName);
			JSONObject params_object = JSON.parseObject(params);
			if (params_object == null)
			{
				params_object = new JSONObject();
			}
			Set<String> keys = params_object.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				com.velralio.communication.entity.Params.Type type = Route.getParamType(packageName, pageName, key);
				if (type == null)
				{
					LogWriter.logException("lsy", 0,
							new URLJ_Exception("packageName:" + packageName + " | page:" + pageName + " | key:" + key
									+ " 's type is null"));
					return false;
				}
				switch (type)
				{
					case string:
						String value = params_object.getString(key);
					    intent.putExtra(key, value);
						break;
				}
			}
			
			context.startActivity(intent);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * Filled by parseParams: path from patha, params as raw JSON text from paramsa, mvtOf from of.
	 */
	public static class Params
	{
		public String path;
		public String params;
		public String mvtOf;
	}
	
	public static class URLJ_Exception extends Exception
	{
		
		private static final long serialVersionUID = -3183947604327982186L;
		
		public URLJ_Exception()
		{
			super();
		}
		
		public URLJ_Exception(String msg)
		{
			super("---URLJ---" + msg);
		}
		
		public URLJ_Exception(String msg, Throwable e)
		{
			super("---URLJ---" + msg, e);
		}
		
		public URLJ_Exception(Throwable e)
		{
			super(e);
		}
	}

}
