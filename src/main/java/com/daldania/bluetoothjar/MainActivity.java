/*
 * Shows a button and a scrolling text view. Each click clears the text, builds a new
 * BluetoothClient bound to this activity and the callback field, and calls connect. The callback
 * appends each non-null string it receives to the text view.
 */
package com.daldania.bluetoothjar;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldania.bluetoothjar.core.BluetoothClient;
import com.daldania.bluetoothjar.core.BluetoothDataCallback;
import com.talvatia.app.R;

public class MainActivity extends Activity {
	Button button;
	TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetoothjar_main);
		button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				text.setText("");
				BluetoothClient bluetoothClient = new BluetoothClient(
						MainActivity.this, mBluetoothDataCallback);
				Log.e("main", "bluetoothClient:" + bluetoothClient.toString());
				bluetoothClient.connect();
			}
		});
		// The click listener reads this field, but a click can only arrive after onCreate returns,
		// so it is set by then.
		text = (TextView) findViewById(R.id.text);
		text.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bluetoothjar_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed here with no further action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	BluetoothDataCallback mBluetoothDataCallback = new BluetoothDataCallback() {
		// Null data is dropped. Otherwise the append is posted through runOnUiThread so the view
		// is touched only on the UI thread, whichever thread calls update.
		public void update(final String data) {
			if (null == data) {
				return;
			}
			runOnUiThread(new Runnable() {
		
				@Override
				public void run() {
					text.append(data);
				}
			});
		}
	};
}
