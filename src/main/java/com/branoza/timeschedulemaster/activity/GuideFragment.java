package com.branoza.timeschedulemaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branoza.time.log.Log;

public class GuideFragment extends Fragment {
	public GuideFragment() {
	}

	public static final String ARG_KEY_IMAGE = "image_res";

	private int imageItem;
	public static final String ARG_KEY_ISLAST = "is_image_res_last";
	
	private String isLast;

	/**
	 * The bundle must hold ARG_KEY_IMAGE as an Integer drawable id. ARG_KEY_ISLAST is optional and
	 * set to "last" only for the final page.
	 */
	public static GuideFragment newInstance(Bundle bundle) {
		GuideFragment f = new GuideFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Unboxing into int throws if ARG_KEY_IMAGE is missing.
			imageItem = (Integer) bundle.getSerializable(ARG_KEY_IMAGE);
			isLast = (String) bundle.getSerializable(ARG_KEY_ISLAST);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.more_guide2_frag, container, false);
		ImageView iv = (ImageView) v.findViewById(R.id.guide_iv_item);
		iv.setBackgroundResource(imageItem);
		Log.i("+++++"+isLast);
		// Only the last page reacts to taps. The host must be MoreGuideAct2 for the cast to work.
		// TimeMainActivity opens only when isFirstRun() is true, and the host is finished either way.
		if("last".equals(isLast)){
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(((MoreGuideAct2)getActivity()).isFirstRun()){
						Log.i("+++++"+((MoreGuideAct2)getActivity()).isFirstRun());
						startActivity(new Intent(getActivity(),TimeMainActivity.class));
					}
					getActivity().finish();
				}
			});
		}
		return v;
	}
}
