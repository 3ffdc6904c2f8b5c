package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the Places SDK compatibility library's picker screen: a plain form for a place's
 * name, latitude and longitude, filled with the position asked for or else the device's last fix.
 */
public class PlacePickerActivity extends Activity {

    private EditText name;
    private EditText lat;
    private EditText lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        name = field(form, "Place name", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        lat = field(form, "Latitude", number);
        lng = field(form, "Longitude", number);
        Intent request = getIntent();
        if (request.hasExtra(PlacePicker.EXTRA_LAT)) {
            lat.setText(String.valueOf(request.getDoubleExtra(PlacePicker.EXTRA_LAT, 0)));
            lng.setText(String.valueOf(request.getDoubleExtra(PlacePicker.EXTRA_LNG, 0)));
        } else {
            Location last = lastFix();
            if (last != null) {
                lat.setText(String.valueOf(last.getLatitude()));
                lng.setText(String.valueOf(last.getLongitude()));
            }
        }
        Button select = new Button(this);
        select.setText("Select this location");
        select.setOnClickListener(v -> select());
        form.addView(select);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    private Location lastFix() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the fields are left empty rather than failing.
            return null;
        }
        return newest;
    }

    private void select() {
        try {
            Intent result = new Intent();
            result.putExtra(PlacePicker.EXTRA_NAME, name.getText().toString());
            // Any parsed number is returned, even a latitude of 120, whereas the real picker only
            // yields points chosen on its map; unparseable text keeps the form open.
            result.putExtra(PlacePicker.EXTRA_LAT, Double.parseDouble(lat.getText().toString()));
            result.putExtra(PlacePicker.EXTRA_LNG, Double.parseDouble(lng.getText().toString()));
            setResult(RESULT_OK, result);
            finish();
        } catch (NumberFormatException e) {
            lat.setError("Enter a latitude and a longitude in degrees");
        }
    }
}
