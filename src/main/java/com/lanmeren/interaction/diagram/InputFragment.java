/*
 * Shows the column input form: width, depth, bar diameter and two bar counts. onResume labels the
 * fields for the saved unit system and fills them from shared preferences, with defaults 500, 500,
 * 24, 3 and 3. onPause writes the field text back under the same resource-string keys, so values
 * survive between visits. rootView links these callbacks, and a banner ad is created with each
 * fresh inflation and destroyed in onDestroyView.
 */
package com.lanmeren.interaction.diagram;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class InputFragment extends Fragment {
    /**
     * Kept across onCreateView calls and read by onPause and onResume, which assume the view
     * exists.
     */
    private View rootView;
    private AdView adView;


    private String pendingText = null;


    public InputFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView;

        // With a saved state an earlier view of this instance is reused, so the ad view is created
        // and added only on a fresh inflation. A new instance has no view yet and inflates one.
        if (savedInstanceState != null && rootView != null) {

            // do not inflate the layout again....
            // recycle the same inflated view
            fragmentView = rootView;


        } else {
            // inflate the layout
            fragmentView = rootView = inflater.inflate(R.layout.inputlayout, container, false);


            //         ---------------
            //            AdMob View
            //        ---------------

            // Create the AdView, add it to the layout and load a request.

            adView = new AdView(getActivity());
            // Smart banner sizing, with the unit id taken from a string resource.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.BANNER_ID));
            LinearLayout linearLayout =
                    (LinearLayout) rootView.findViewById(R.id.adLinearLayout);
            linearLayout.addView(adView);
            // The emulator and one device id from a string resource are registered as test devices
            // for this request.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(getString(R.string.MY_testdevice))
                    .build();

            adView.loadAd(adRequest);
        }

        return fragmentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ad each time the view is torn down.
        adView.destroy();

    }

    /**
     * Stores the five fields as raw text without parsing, so any invalid entry is saved and
     * restored as typed.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(getActivity());
        // saved SharedPreferences
        SharedPreferences.Editor editor = sharedPref.edit();

        String tempString = ((TextView) rootView.findViewById(R.id.b_input_id)).getText().toString();
        editor.putString(getString(R.string.BWIDTH), tempString);

        tempString = ((TextView) rootView.findViewById(R.id.h_input_id)).getText().toString();
        editor.putString(getString(R.string.HDEPTH), tempString);

        tempString = ((TextView) rootView.findViewById(R.id.db_input_id)).getText().toString();
        editor.putString(getString(R.string.DB), tempString);

        tempString = ((TextView) rootView.findViewById(R.id.nb_input_id)).getText().toString();
        editor.putString(getString(R.string.NB), tempString);

        tempString = ((TextView) rootView.findViewById(R.id.nh_input_id)).getText().toString();
        editor.putString(getString(R.string.NH), tempString);

        // apply writes asynchronously, so the pause is not blocked on storage.
        editor.apply();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, and that case would fail on
        // getWindowToken.
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }




    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(getActivity());

        // set the labels for the chosen unit system
        String tempSI = getString(R.string.SI);
        // With no saved unit, SI is used; any saved value other than the SI string gets the inch
        // labels.
        String tempString = sharedPref.getString(getString(R.string.UNIT), tempSI);

        // The two bar counts get no unit suffix in either system.
        if (tempString.equals(tempSI)) {
            // SI
            ((TextView) rootView.findViewById(R.id.b_text_id))
                    .setText(getString(R.string.b_str) + ", mm");
            ((TextView) rootView.findViewById(R.id.h_text_id))
                    .setText(getString(R.string.h_str) + ", mm");
            ((TextView) rootView.findViewById(R.id.db_text_id))
                    .setText(getString(R.string.db_str) + ", mm");
            ((TextView) rootView.findViewById(R.id.nb_text_id))
                    .setText(getString(R.string.nb_str));
            ((TextView) rootView.findViewById(R.id.nh_text_id))
                    .setText(getString(R.string.nh_str));

        } else {
            // Imperial
            ((TextView) rootView.findViewById(R.id.b_text_id))
                    .setText(getString(R.string.b_str) + ", in");
            ((TextView) rootView.findViewById(R.id.h_text_id))
                    .setText(getString(R.string.h_str) + ", in");
            ((TextView) rootView.findViewById(R.id.db_text_id))
                    .setText(getString(R.string.db_str) + ", in");
            ((TextView) rootView.findViewById(R.id.nb_text_id))
                    .setText(getString(R.string.nb_str));
            ((TextView) rootView.findViewById(R.id.nh_text_id))
                    .setText(getString(R.string.nh_str));

        }

        // get the saved input values
        tempString = sharedPref.getString(getString(R.string.BWIDTH), "500");
        ((EditText) rootView.findViewById(R.id.b_input_id)).setText(tempString);

        //----
        tempString = sharedPref.getString(getString(R.string.HDEPTH), "500");
        ((EditText) rootView.findViewById(R.id.h_input_id)).setText(tempString);

        //----
        tempString = sharedPref.getString(getString(R.string.DB), "24");
        ((EditText) rootView.findViewById(R.id.db_input_id)).setText(tempString);

        //----
        tempString = sharedPref.getString(getString(R.string.NB), "3");
        ((EditText) rootView.findViewById(R.id.nb_input_id)).setText(tempString);

        //----
        tempString = sharedPref.getString(getString(R.string.NH), "3");
        ((EditText) rootView.findViewById(R.id.nh_input_id)).setText(tempString);


    }

    @Override
    public void onStart() {
        super.onStart();

    }


}
