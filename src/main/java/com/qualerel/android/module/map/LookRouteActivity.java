/*
 * Lists the steps of a route passed in the intent and returns the tapped step to the caller.
 * onCreate reads the route type for the title and the route itself; when the route is absent, the
 * list is never set up. RouteAdapter numbers each row and shows that step's instructions. A tap
 * ends the activity with result code 1 and the position as the "index" extra.
 */
package com.qualerel.android.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.qualerel.android.component.activity.BaseActionBarActivity;

public class LookRouteActivity extends BaseActionBarActivity {
	private RouteLine route;
	private int stepCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_look_route);

		String navType = "";
		if (getIntent() != null) {
			navType = getIntent().getStringExtra("navType");
			route = getIntent().getParcelableExtra("route");
		}
		// A missing navType extra is concatenated into the title as the text null.
		setActionBarTitle("查看" + navType + "路线");
		if (route == null) {
			return;
		}
		// getCount returns this cached count, so it must be set before the adapter is attached.
		stepCount = route.getAllStep().size();

		ListView listview_look_route = (ListView) findViewById(R.id.look_route_listview);
		listview_look_route.setCacheColorHint(0);
		listview_look_route.setAdapter(new RouteAdapter());

		listview_look_route.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				// The id equals the position, since getItemId returns it, so tapping the third row
				// sends "2" as a string.
				bundle.putString("index", String.valueOf(id));
				data.putExtras(bundle);
				setResult(1, data);
				finish();
			}
		});
	}

	private class RouteAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return stepCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.listitem_map_route_adapter, null);

			TextView tv_no = (TextView) layout.findViewById(R.id.route_number);
			TextView tv_content = (TextView) layout.findViewById(R.id.route_content);
			// Numbering starts at 1: position 0 shows "1、".
			tv_no.setText((position + 1) + "、");
			if (route == null) {
				return layout;
			}
			Object object = route.getAllStep().get(position);

			// Each Baidu step type has its own getInstructions. A step of any other type leaves
			// the text null, which the TextView shows as empty.
			String instructions = null;
			if (object instanceof DrivingRouteLine.DrivingStep) {
				instructions = ((DrivingRouteLine.DrivingStep) object).getInstructions();
			} else if (object instanceof WalkingRouteLine.WalkingStep) {
				instructions = ((WalkingRouteLine.WalkingStep) object).getInstructions();
			} else if (object instanceof TransitRouteLine.TransitStep) {
				instructions = ((TransitRouteLine.TransitStep) object).getInstructions();
			} else if (object instanceof BikingRouteLine.BikingStep) {
				instructions = ((BikingRouteLine.BikingStep) object).getInstructions();
			}
			tv_content.setText(instructions);

			return layout;
		}

	}
}
