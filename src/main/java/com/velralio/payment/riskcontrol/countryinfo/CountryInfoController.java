/*
 * Drives a country picker panel inside a host activity. The constructor finds the panel's views,
 * loads a cached country list from a private file and always requests the list from the server,
 * sending the cached data version. handleResponse receives the reply. When the server reports an
 * update, it replaces the list, adds A–Z header rows, sorts everything and rewrites the cache; in
 * every case it then binds the list to the adapter and side bar. show records an index that
 * onItemClick passes back to the listener, and hide or a tap on the blank area collapses the
 * panel.
 */
package com.velralio.payment.riskcontrol.countryinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.entity.CountryListResponse;
import com.velralio.payment.entity.request.CountryListRequest;
import com.velralio.payment.riskcontrol.rcitool.CountrySelectListener;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.SideBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controls the country selection window
 * 
 */
@NBSInstrumented
public class CountryInfoController implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView keyView;
	private ListView listView;
	private SideBar sideBar;
	private NationSelectedAdapter adapter;
	/**
	 * Hosts the views and private files and sends the HTTP request; replies come back through the
	 * public handleResponse.
	 */
	private BaseNetActivity<IResponse<?>> activity;
	private View container;
	protected View blankView;
	protected int clickedId;
	private CountrySelectListener listener;
	/**
	 * The same list object is handed to the adapter, so list positions and adapter positions
	 * match. It stays null until the cache or a server reply supplies data.
	 */
	private List<CountryCell> countryCells;
	/**
	 * Stays empty when there is no cache, and is sent with every request.
	 */
	private String dataVersion = "";
	/**
	 * The value given to show, passed back unchanged on selection; it is not the clicked row
	 * position.
	 */
	private int selectedIndex;

	/**
	 * 
	 * @param listener
	 *            Callback after selection of listener
	 */
	public CountryInfoController(BaseNetActivity<IResponse<?>> activity,
			CountrySelectListener listener) {
		this.activity = activity;
		this.listener = listener;

		findViews();

		// Only fills data and starts the request; the list is not bound to the views until
		// handleResponse runs initList.
		loadData();
	}

	/**
	 * Initialize countryList
	 */
	private void initList() {
		adapter = new NationSelectedAdapter(activity, countryCells);
		listView.setAdapter(adapter);
		sideBar.setListView(listView, adapter);
		sideBar.setTextView(keyView);
	}

	/**
	 * Read the cached country data
	 */
	private Map<String, String> readCache() {
		Map<String, String> countrysMap = null;

		FileInputStream fis = null;
		ObjectInputStream ois = null;

		try {
			// On the first run the file does not exist, so the catch below leaves the result null.
			fis = activity.openFileInput("country.txt");
			ois = new ObjectInputStream(fis);

			countrysMap = (Map<String, String>) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the ObjectInputStream also closes the wrapped file stream, so fis is
				// closed directly only when the object stream was never created.
				if (ois != null)
					ois.close();
				else if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return countrysMap;
	}

	/**
	 * Loading country data
	 */
	private void loadData() {

		Map<String, String> countrysMap = readCache();

		// Both branches request the server list; the cached branch first restores the version and
		// the stored list, including its header rows.
		if (!PaymentUtil.isEmpty(countrysMap)) {

			dataVersion = countrysMap.get("dataVersion");
			String cacheCountryNames = countrysMap.get("countryList");

			if (!PaymentUtil.isEmpty((Object) cacheCountryNames))
				countryCells = JSON.parseObject(
						PaymentUtil.decryptString(cacheCountryNames),
						new TypeReference<List<CountryCell>>() {
						});

			requestCountries();
		} else
			requestCountries();
	}

	/**
	 * Initialize the control
	 */
	private void findViews() {

		ViewStub stub = (ViewStub) activity
				.findViewById(R.id.payment_countryinfo_window_viewstub);
		// A ViewStub leaves the hierarchy once inflated, so a later lookup returns null and the
		// existing inflated panel is reused.
		if (stub != null) {
			stub.inflate();
		}

		container = activity.findViewById(R.id.payment_countryinfo_container);
		blankView = activity.findViewById(R.id.payment_country_blank_view);
		blankView.setOnClickListener(this);

		listView = (ListView) container
				.findViewById(R.id.nation_selected_listview);
		listView.setOnItemClickListener(this);

		sideBar = (SideBar) container.findViewById(R.id.nation_selected_sidebar);

		keyView = (TextView) container.findViewById(R.id.nation_selected__key);
	}

	/**
	 * Save the cache to country data
	 */
	private void saveCache() {

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

		try {
			// Serializes the full list, header rows included, so a reload from cache needs no
			// header rebuild.
			String jsonCountryList = JSON.toJSONString(countryCells);

			Map<String, String> map = new HashMap<String, String>();
			map.put("dataVersion", dataVersion);
			map.put("countryList", PaymentUtil.encrypt(jsonCountryList));

			fos = activity.openFileOutput("country.txt", Context.MODE_PRIVATE);

			oos = new ObjectOutputStream(fos);

			oos.writeObject(map);
		} catch (FileNotFoundException fne) {
			fne.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null)
					oos.close();
				else if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Processing the response data
	 */
	public void handleResponse(ElongRequest request, IResponse<?> resp) {
		if (request == null || resp == null)
			return;

		// Ignores replies whose request option does not carry a PaymentApi value.
		if (!request.getOption().getHusky().getClass()
				.equals(PaymentApi.class))
			return;

		if (activity.checkResponseIsError(resp.toString()))
			return;

		CountryListResponse response = JSON.parseObject(resp.toString(), CountryListResponse.class);

		if (PaymentUtil.isEmpty(response))
			return;

		// When no update is needed, the list restored from the cache is kept and still bound
		// below.
		if (response.isNeedUpdata()) {

			updateCountryList(response.getCountryList(), response.getDataVersion());

			saveCache();
		}
		initList();
	}

	/**
	 * Hides the window
	 */
	public boolean dismiss() {

		return hide();
	}

	/**
	 * Request country data from the server
	 */
	public void requestCountries() {
		try {
			CountryListRequest request = new CountryListRequest();

			request.dataVersion = dataVersion;

			activity.requestHttp(request,
					PaymentApi.getCountryList, StringResponse.class,
					true);

		} catch (Exception e) {
		}
	}

	/**
	 * Click
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		clickedId = v.getId();

		if (clickedId == R.id.payment_country_blank_view) {

			dismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * List items are clicked
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		if (listener != null) {

			// Header rows are disabled in the adapter, so position always points at a country
			// here.
			listener.onCountrySelected(selectedIndex, countryCells.get(position).name, countryCells.get(position));
		}

		hide();
		NBSActionInstrumentation.onItemClickExit();
	}

	/**
	 * Update the local country data
	 */
	private void updateCountryList(List<CountryCell> countryList,
			String dataVersion) {
		char startChar = 'A', endChar = 'Z';
		// 'Z' - 'A' + 1 gives 26 slots, one per letter.
		String[] sites = new String[endChar - startChar + 1];
		int i = 0;

		for (char tmp = startChar; tmp <= endChar; tmp++) {
			sites[i] = String.valueOf(tmp);
			i++;
		}

		if (PaymentUtil.isEmpty((Object) countryList) || countryList.size() < 0)
			return;

		// Header cells are appended to the list object taken from the response.
		countryCells = countryList;
		this.dataVersion = dataVersion;

		for (i = 0; i < sites.length; i++) {
			CountryCell cell = new CountryCell();
			cell.name = sites[i];
			cell.sectionFlag = 1;
			countryCells.add(cell);
		}

		// Sorting lower-cases each name and compares the results, so a header lands just before
		// the countries that start with its letter; for example "b" sorts before "bahamas" because
		// a shorter prefix compares smaller.
		Collections.sort(countryCells);
	}

	/**
	 * Shows
	 * 
	 * @param index
	 *            callback of the index
	 */
	public void show(int index, String tags) {
		if (container != null) {

			container.setVisibility(View.VISIBLE);

			this.selectedIndex = index;

			container.invalidate();
		}
	}

	/**
	 * Hide
	 */
	public boolean hide() {

		if (container != null) {
			// Returns true only when this call actually hid a visible panel.
			if (container.getVisibility() == View.VISIBLE) {

				container.setVisibility(View.GONE);

				return true;
			}
		}
		return false;
	}
}
