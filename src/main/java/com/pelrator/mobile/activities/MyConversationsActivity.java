package com.pelrator.mobile.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MyConversationsAdapter;
import com.pelrator.mobile.asynctask.mensaje.ConversationAsyncTask;
import com.pelrator.mobile.asynctask.mensaje.SendConversationMessageAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ConversacionDTO;

import java.util.ArrayList;

/**
 * Conversacion con un usuario (extras "idRecept" y "name"): carga sus mensajes, pagina los
 * anteriores al llegar arriba, envia mensajes nuevos y se recarga con el menu o con una
 * notificacion de este mismo chat (IntentReceiver).
 */
public class MyConversationsActivity extends LocalBroadCastSliderActivity {

	// Leidos por IntentReceiver para decidir si abre el chat o solo lo recarga
	public static Boolean inBackground = true;
	/**
	 * This is null until the first onCreate, and 0 when "idRecept" is missing. onNewIntent
	 * replaces it.
	 */
	public static Integer idUsuario = null;

	/**
	 * It is static so the static reloadChatData can reach the screen. It holds the last instance
	 * created.
	 */
	static MyConversationsActivity activity;
	/**
	 * This is null until the options menu is built, and it is passed as is to the reload task.
	 */
	static MenuItem refreshMenuItem;

	// UI Progressbar del refresco
	public Boolean isProgressBarVisible = false;

	MyConversationsAdapter adapter;
	ListView listaElementos;
	ProgressBar progressBar;
	RelativeLayout relativeRefresh;
	EditText textoMensaje;
	TextView title;
	/**
	 * It is cleared after the first interstitial check, so the check runs at most once per screen.
	 */
	private Boolean isNotification = false;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// A window feature must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_myconversations);

		idUsuario = getIntent().getIntExtra("idRecept", 0);
		isNotification = getIntent().getBooleanExtra("fromNotification", false);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setIcon(GlobalValues.ab_mymessages);
		ab.setDisplayHomeAsUpEnabled(true);
		View vw = getLayoutInflater().inflate(R.layout.titleview, null);
		title = (TextView) vw.findViewById(R.id.title);
		title.setTypeface(GlobalValues.TYPEFACE.TitleAB(this));
		title.setText(getIntent().getStringExtra("name"));
		ab.setCustomView(vw);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		relativeRefresh = (RelativeLayout) findViewById(R.id.relativeRefresh);
		listaElementos = (ListView) findViewById(R.id.listConversation);
		textoMensaje = (EditText) findViewById(R.id.editMessage);

		Button btRefresh = (Button) findViewById(R.id.refresh_button);
		btRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadConversation();
			}
		});

		Button btSend = (Button) findViewById(R.id.btnSend);
		btSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Un mensaje vacio no se envia
				String mensaje = textoMensaje.getText().toString().trim();
				if (!mensaje.equals(""))
					new SendConversationMessageAsyncTask(activity, idUsuario, mensaje).execute();
			}
		});

		loadConversation();

		((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
	}

	private void loadConversation() {
		// The spinner shows while the list and retry views hide. closeProgressBar or
		// closeProgressBarError switches them back.
		progressBar.setVisibility(View.VISIBLE);
		listaElementos.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		// false with a null item marks a full first load rather than a menu reload.
		new ConversationAsyncTask(activity, idUsuario, false, null).execute();
	}

	/**
	 * Primera carga: el servidor manda los mensajes del mas nuevo al mas viejo y el adaptador los
	 * da la vuelta, con el ultimo abajo. Al llegar arriba se piden los anteriores.
	 */
	public void createMyConversationsList(ArrayList<ConversacionDTO> lstMensajes) {
		// Each first load builds a new, empty adapter, so a reload replaces the messages instead
		// of adding to them.
		adapter = new MyConversationsAdapter(this, R.layout.ly_row_chat, new ArrayList<ConversacionDTO>(), listaElementos);
		listaElementos.setAdapter(adapter);
		adapter.refreshList(lstMensajes);

		// setOnScrollListener replaces any listener set by an earlier load.
		listaElementos.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Solo cuando el usuario para arriba del todo, no en cada colocacion de la lista
				if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0)
					adapter.recargaListado(idUsuario);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void refreshMyConversationsList(ArrayList<ConversacionDTO> lstMensajes) {
		adapter.refreshList(lstMensajes);
	}

	/**
	 * Mensaje recien enviado: se anade al final y se limpia la caja de texto.
	 */
	public void refreshMyConversationsList(ConversacionDTO mensaje) {
		adapter.AddResponse(mensaje);
		textoMensaje.setText("");
	}

	public void closeProgressBar() {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		listaElementos.setVisibility(View.VISIBLE);
	}

	public void closeProgressBarError() {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.VISIBLE);
		listaElementos.setVisibility(View.GONE);
	}

	public void markMessage(Boolean success) {
		adapter.markMessage(success);
	}

	/**
	 * Muestra u oculta el aviso de carga de los mensajes anteriores.
	 */
	public void setLoadingRelative(Boolean mostrar) {
		RelativeLayout relLoading = (RelativeLayout) findViewById(R.id.relativeLoading);
		relLoading.setVisibility(mostrar ? View.VISIBLE : View.GONE);
	}

	/**
	 * Como en MatchActivity, solo un chat abierto desde una notificacion pediria un intersticial;
	 * se hace una vez.
	 */
	public void showInterstitialFormNotification() {
		if (isNotification) {
			isNotification = false;
			Log.v("MyConversationsActivity", "intersticial desde notificacion");
		}
	}

	/**
	 * Recarga el chat abierto: desde el menu o desde IntentReceiver cuando llega una notificacion
	 * de este usuario. No empieza otra mientras haya una en curso.
	 */
	public static void reloadChatData() {
		// This assumes onCreate has run, because activity is read without a null check.
		if (!activity.isProgressBarVisible)
			new ConversationAsyncTask(activity, idUsuario, true, refreshMenuItem).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.myconversations, menu);
		refreshMenuItem = menu.findItem(R.id.refresh);
		// The item is kept so reloadChatData can hand it to the task.
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			reloadChatData();
			break;
		case android.R.id.home:
			volver();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			volver();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Abierto desde una notificacion con la app cerrada, se vuelve al inicio; si no, a la lista
	 * de mensajes, que se recarga.
	 */
	private void volver() {
		// This reads the current intent, which onNewIntent may have replaced.
		if (getIntent().getBooleanExtra("fromNotification", false)) {
			Intent main = new Intent(this, MainActivity.class);
			// NEW_TASK with CLEAR_TASK empties the task, so MainActivity becomes its only screen.
			main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(main);
		}
		finish();
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}

	// Notificacion de otro usuario con esta pantalla delante: se carga su conversacion
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes volver and later getIntent calls see the new extras, not those from the
		// first launch.
		setIntent(intent);
		idUsuario = intent.getIntExtra("idRecept", 0);
		title.setText(intent.getStringExtra("name"));
		loadConversation();
	}

	@Override
	public void onResume() {
		super.onResume();
		// inBackground is false only between onResume and onStop.
		inBackground = false;
	}

	@Override
	public void onStop() {
		// The flag is set before super.onStop so it is already true while the screen stops.
		inBackground = true;
		super.onStop();
	}
}
