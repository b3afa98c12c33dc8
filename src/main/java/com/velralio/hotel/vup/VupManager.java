/*
 * Keeps hotel orders as JSON text strings in a list under the key "vup_key_hotel" of a map that is
 * serialized to one app-private file. Every operation reads the whole map from the file, then
 * scans or changes the list. For changes it writes the whole map back, so nothing is held between
 * calls. A failed read yields null, which turns adds, updates and removals into no-ops. The
 * singleton constructor seeds the file with an empty list when none exists, and no other method
 * creates it.
 */
package com.velralio.hotel.vup;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.vup.VupHotel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

public class VupManager {
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * instance.
	 */
	private volatile static VupManager instance;

	public static VupHotel hotel = new VupHotel();
	public static String orderFileName = null;

	private HashMap<String, ArrayList<Object>> orders = null;// 数据对象二维表

	private VupManager(Context staticContext) {
		File orderFile = new File(staticContext.getFilesDir(), "vuporders.asc");
		boolean isExistFile = orderFile.exists();// 文件是否存在标志
		if (!isExistFile) {
			// 创建文件，设置默认内容
			orders = new HashMap<String, ArrayList<Object>>();
			orders.put("vup_key_hotel", new ArrayList<Object>());
			writeOrderFile(staticContext, orders);
		}
	}

	/**
	 * Checks once without the lock and again inside it, so the constructor's file check runs once;
	 * the context given on any later call is ignored.
	 */
	public static VupManager getInstance(Context context) {
		if (instance == null) {
			synchronized (VupManager.class) {
				if (instance == null) {
					instance = new VupManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Removes only the first entry whose OrderNo equals the argument, such as {"OrderNo":1234} for
	 * 1234, then rewrites the file; with no match nothing is written.
	 */
	public void removeOrder(Context staticContext, int _hotelid) {
		HashMap<String, ArrayList<Object>> orderdata = readOrderFile(
				staticContext, "vuporders.asc");
		int orderNo = 0;
		JSONObject orderJson = null;
		ArrayList<Object> orderList = null;

		if (orderdata != null)
			orderList = orderdata.get("vup_key_hotel");

		if (orderList != null) {
			for (int i = 0, len = orderList.size(); i < len; i++) {

				String jsobj = (String) orderList.get(i);
				if (jsobj == null) {
					continue;
				}
				try {
					orderJson = JSON.parseObject(jsobj);
					if (orderJson.containsKey("OrderNo")) {
						// Concatenating with "" accepts OrderNo stored either as a number or as
						// digit text. Non-numeric text throws NumberFormatException, which is
						// logged and the entry skipped.
						orderNo = Integer.parseInt("" + orderJson.get("OrderNo"));

						if (_hotelid == orderNo) {
							orderList.remove(i);
							writeOrderFile(staticContext, orderdata);
							break;
						}
					}
				} catch (JSONException e) {
					LogWriter.logException("VupManager", "", e);
				} catch (NumberFormatException e) {
					LogWriter.logException("VupManager", "", e);
				}
			}
		}
	}

	/**
	 * fastjson's getIntValue yields 0 for an entry lacking OrderNo, and an entry that fails to
	 * parse is logged and left out.
	 */
	public JSONArray getOrderNos(Context staticContext) {
		JSONArray js = new JSONArray();
		String order = "";
		ArrayList<Object> ft = null;
		ft = this.getOrderList(staticContext);
		if (ft != null) {
			for (int i = 0; i < ft.size(); i++) {
				order = (String) ft.get(i);
				try {
					JSONObject orderJson = JSON.parseObject(order);
					int orderno = orderJson.getIntValue("OrderNo");
					js.add(orderno);
				} catch (JSONException e) {
					LogWriter.logException("VupManager", "", e);
				}
			}
		}
		return js;
	}

	/**
	 * 获得字符串列表
	 */
	public synchronized ArrayList<Object> getOrderList(Context staticContext) {
		// Synchronized like addOrder; the list is freshly deserialized on each call, so edits to
		// it are not saved unless the map is written back.
		HashMap<String, ArrayList<Object>> orderdata = readOrderFile(
				staticContext, "vuporders.asc");

		if (orderdata != null)
			return orderdata.get("vup_key_hotel");
		else
			return null;
	}

	/**
	 * Each caught failure, from a missing file to a corrupt stream or an unknown class, is logged
	 * and returns null.
	 */
	private HashMap<String, ArrayList<Object>> readOrderFile(
			Context staticContext, String fileName) {
		FileInputStream fin = null;
		ObjectInputStream oin = null;
		try {
			fin = staticContext.openFileInput(fileName);
			oin = new ObjectInputStream(fin);
			HashMap<String, ArrayList<Object>> getObj = (HashMap<String, ArrayList<Object>>) oin
					.readObject();
			return getObj;
		} catch (StreamCorruptedException e) {
			LogWriter.logException("VupManager", "", e);
			return null;
		} catch (FileNotFoundException e) {
			LogWriter.logException("VupManager", "", e);
			return null;
		} catch (IOException e) {
			LogWriter.logException("VupManager", "", e);
			return null;
		} catch (ClassNotFoundException e) {
			LogWriter.logException("VupManager", "", e);
			return null;
		} finally {
			// Closing the object stream also closes the file stream under it; the else branch
			// covers the case where the object stream was never built.
			if (oin != null) {
				try {
					oin.close();
				} catch (IOException e) {
				}
			} else if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 更新订单状态
	 */
	public void updateOrderState(Context staticContext, JSONObject ajs,
			Object... elongOrderID) {
		// Unlike removeOrder, every entry whose id equals OrderID gets StateCode and StateName,
		// and the name prefers HotelOrderClientStatusDesc over HotelStateName. The file is
		// rewritten even when nothing matched.
		String stateCode = null;
		String eleOrder = null;
		String orderno = null;
		String ostatename = null;
		JSONObject fs = null;
		ArrayList<Object> ft = null;
		try {
			orderno = ajs.getString("OrderID");
			stateCode = ajs.getString("HotelStateCode");
			if (ajs.getString("HotelOrderClientStatusDesc") != null) {
				ostatename = ajs.getString("HotelOrderClientStatusDesc");
			} else {
				ostatename = ajs.getString("HotelStateName");
			}

			HashMap<String, ArrayList<Object>> orderdata = readOrderFile(
					staticContext, "vuporders.asc");

			if (orderdata == null) {
				return;
			}

			if (ajs == null) {
				return;
			}

			ft = orderdata.get("vup_key_hotel");
			if (ft == null) {
				return;
			}

			for (int i = 0, len = ft.size(); i < len; i++) {
				fs = JSON.parseObject((String) ft.get(i));

				// A first extra argument of Boolean true matches on the id key read on the next
				// line. Otherwise OrderNo is turned into text, so a stored 88 matches OrderID
				// "88".
				if (elongOrderID != null && elongOrderID.length > 0
						&& (Boolean) elongOrderID[0]) {
					eleOrder = fs.getString("elongOrderId");
				} else {
					eleOrder = "" + fs.get("OrderNo");
				}

				if (TextUtils.equals(eleOrder, orderno)) {
					fs.put("StateCode", stateCode);
					fs.put("StateName", ostatename);

					ft.set(i, fs.toString());
				}
			}

			writeOrderFile(staticContext, orderdata);
		} catch (JSONException e) {
			LogWriter.logException("VupManager", "", e);
		}
	}

	/**
	 * 获得elong订单列表
	 */
	public JSONArray getElongOrderIds(Context staticContext) {
		// An entry without the id key read below adds null, and one that fails to parse is logged
		// and skipped.
		JSONArray js = new JSONArray();
		String order = "";
		ArrayList<Object> ft = null;
		ft = this.getOrderList(staticContext);
		if (ft != null) {
			for (int i = 0; i < ft.size(); i++) {
				order = (String) ft.get(i);
				try {
					JSONObject orderJson = JSON.parseObject(order);
					String orderno = orderJson.getString("elongOrderId");
					js.add(orderno);
				} catch (JSONException e) {
					LogWriter.logException("VupManager", "", e);
				}
			}
		}
		return js;
	}

	/**
	 * Appends the text unparsed and without a duplicate check, so the same order can be stored
	 * twice.
	 */
	public synchronized void addOrder(Context staticContext, String order) {
		HashMap<String, ArrayList<Object>> orderdata = readOrderFile(
				staticContext, "vuporders.asc");
		ArrayList<Object> ft = null;

		if (orderdata == null) {
			return;
		}

		if (order == null) {
			return;
		}

		ft = orderdata.get("vup_key_hotel");
		if (ft == null) {
			return;
		}
		ft.add(order);// 添加到二维表中
		writeOrderFile(staticContext, orderdata);
	}

	/**
	 * 写订单文件
	 */
	private void writeOrderFile(Context staticContext,
			HashMap<String, ArrayList<Object>> orderData) {
		// Mode 0 is Context.MODE_PRIVATE, which replaces the file's contents; errors are only
		// logged and never reported to the caller.
		ObjectOutputStream objOut = null;
		try {
			objOut = new ObjectOutputStream(staticContext.openFileOutput(
					"vuporders.asc", 0));
			objOut.writeObject(orderData);

		} catch (FileNotFoundException e) {
			LogWriter.logException("VupManager", "", e);
		} catch (IOException e) {
			LogWriter.logException("VupManager", "", e);
		} finally {
			if (objOut != null) {
				try {
					objOut.close();
				} catch (IOException e) {
					LogWriter.logException("VupManager", "", e);
				}
			}
		}
	}
}
