package com.pelrator.mobile.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.ProfileFragmentAdapter;
import com.pelrator.mobile.adapters.SearchAdapter;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.asynctask.ProfileAsyncTask;
import com.pelrator.mobile.asynctask.SearchUserAsyncTask;
import com.pelrator.mobile.asynctask.SendMessageAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.PerfilDTO;
import com.pelrator.mobile.model.mensaje.ResponseUltimasConversacionesDTO;
import com.pelrator.mobile.model.usuario.UsuarioImagenDTO;
import com.pelrator.mobile.utils.CustomAutoCompleteTextView;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.SmartViewPager;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Histórico del Usuario<br/>
 * Título: Como usuario quiero poder entrar al historial de un usuario para consultar sus votos y actualizaciones <br/>
 * Descripción: El perfil debe mostrar el historial de actividad del usuario seleccionado para lo cual se deben mostrar las estadírsticas del enviadas por el backend y la lista de actualizaciones del usuario segÃºn sea
 * el caso si las actualizaciones las está viendo un usuario diferente entonces debe mostrar también un botón de enviar un mensaje de lo contrario permitir ver mensajes. <br/>
 * Criterios de aceptación:
 * Mostrar el perfil con las estadísticas de votos, resultados, fotos y comentarios recibidos y realizados
 * Mostrar el perfil con las últimas actualizaciones (votos, resultados, fotos y comentarios).
 * Al mostrar el perfil de un usuario que no es el propio debe mostrar  el botón para enviar mensajes.
 * Al mostrar el perfil de un usuario propio debe mostrar el botón para ver los mensajes.
 */
public class ProfileActivity extends LocalBroadCastSliderActivity {
	//1) Request codes de las actividades que se abren desde el perfil
	private static int				EDIT_CODE				= 1;
	public static int				MSG_CODE				= 2;
	public static int				PROFILE_CODE			= 3;
	private TextView				tvab;																									//*** Variable que guarda el textView del header superior del aplicativo ***
	private ImageView				imab;																									//*** Variable que guarda el ImageView del header superior del aplicativo ***
	//2)Action bar de la actividad
	private ActionBar				ab;
	CustomAutoCompleteTextView		searchTextView;
	private SearchAdapter			userAdapter;
	public static ResponseUltimasConversacionesDTO	conversations;
	//5)Es el contexto
	Context							mContext;
	//6)Es el adaptador para el view pager
	public ProfileFragmentAdapter	mAdapter;
	//8)Es el view pager que va a contener todos los cambios
	public SmartViewPager			mPager;
	//9)Es el indicador para el cambio de las pantallas
	private PageIndicator			mIndicator;
	//10)Es el elementos que sale cuando hay error
	RelativeLayout					relativeRefresh;
	//11)Es el progressDailog para mostrar que el aplicativo se estÃ¡ cargando
	ProgressBar						progressBar;
	//12)El perfil
	public PerfilDTO				profile;
	//13)Saber si el perfil a mostrar es mÃ­o
	public Boolean					isUser;
	//14)Indica si se puede cerrar el teclado con el onBackPressed
	private Boolean					isKeyBoardSwown			= false;
	//15)MenÃº del header
	static Menu						headerMenu;
	//16)El mainLayout
	RelativeLayout					mainLayout;
	//17)Este es la actividad
	ProfileActivity					activity;
	Boolean							isFirstTimeExpand		= true;
	Boolean							isFirstTimeCollapse		= true;
	private AdView					adView;
	Integer							idOtherUser;

	// Method to animate the value in a textview
	private void animateText(final TextView v, int start, int end) {

		// The array holds one keyframe per displayed value. putElements always passes start 0 and
		// end as the count plus one, so a count of 5 gives 6 frames, "0" to "5", and the last
		// frame is the real count.
		String[] myArray = new String[Math.abs(start - end)];

		// The loop runs from 0 up to end and ignores start. That only fills the array exactly
		// while start is 0, which every caller here passes.
		for (int count = 0, i = 0; i < end; i++, count++) {
			myArray[count] = "" + i;
		}
		// ObjectAnimator resolves the "Text" property to AnimatedTextView.setText by reflection.
		// That wrapper has to keep a public setText(String), or the animation finds no setter.
		final ObjectAnimator animation = ObjectAnimator.ofObject(new AnimatedTextView(v), "Text", new TypeEvaluator<String>() {

			@Override
			public String evaluate(float fraction, String startValue, String endValue) {

				// Strings cannot be interpolated. Between two keyframes the value stays on the
				// earlier number for the first half of the step and jumps to the later one for the
				// second half.
				return fraction < 0.5 ? startValue : endValue;

			}

		}, myArray);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		// This 1500 ms has to match the CountDownTimer below, which ends the count and starts the
		// pulse at the same moment.
		animation.setDuration(1500);
		animation.start();
		// The pulse grows the number to 1.5 times its size around its own centre, at 0.5 and 0.5
		// relative to itself, so the digits do not drift sideways.
		final ScaleAnimation animationa = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
		animationa.setDuration(250);
		// One repeat in REVERSE mode makes the pulse grow and then shrink back: two 250 ms passes,
		// 500 ms in total, ending at normal size.
		animationa.setRepeatCount(1);
		animationa.setInterpolator(new AccelerateDecelerateInterpolator());
		animationa.setRepeatMode(Animation.REVERSE);
		animationa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// When the pulse ends the text colour is set back to plain black.
				v.setTextColor(Color.parseColor("#000000"));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				// The number stays in the highlight colour only while the pulse runs.
				v.setTextColor(getResources().getColor(R.color.background_button));
			}

		});
		// The interval equals the total time, so onTick does nothing useful and only onFinish
		// matters. It fires once, after the count has had its full 1500 ms.
		new CountDownTimer(1500, 1500) { // adjust the milli seconds here
			@Override
			public void onFinish() {

				// The count is cancelled before the pulse starts, so the pulse always runs on a
				// static final value.
				animation.cancel();
				v.startAnimation(animationa);

			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}.start();
	}

	/**
	 * Convierte un timestamp en segundos a una fecha con formato día/mes/año
	 *
	 * @param timeStamp
	 */
	private String usingDateAndCalendarWithTimeZone(String timeStamp) {
		// The timestamp is read in base 10 as seconds. A non-numeric or null string throws
		// NumberFormatException here, before convertToCalendar's catch can handle it.
		Calendar c = convertToCalendar(Long.parseLong(timeStamp, 10));
		if (c != null) {
			// Calendar.MONTH is zero-based, so one is added. A date in March prints as "d/3/yyyy",
			// and day and month carry no leading zeros.
			return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
		}
		else {
			// This placeholder is shown whenever convertToCalendar returns null.
			return " - ";
		}
	}

	/**
	 * Este mÃ©todo se encarga de aÃ±adir el elemento a la lista de usuarios que puede coincidir con la bÃºsqueda
	 */
	public void addUsersToUserAdapter(ArrayList<UsuarioImagenDTO> usuarios2) {
		// The adapter's elements are replaced, and the current query is filtered again at once.
		// Without that second step the dropdown would keep showing matches from the old list until
		// the user typed again.
		userAdapter.setElements(usuarios2);
		userAdapter.notifyDataSetChanged();
		// searchTextView is only assigned in onCreateOptionsMenu for the app user's own profile,
		// so this method expects that menu to exist already.
		userAdapter.getFilter().filter(searchTextView.getText());
	}

	/**
	 * Este mÃ¨todo cierra los progress bar y muestra el contenido.
	 */
	public void closeProgressBar() {
		// Success state. Only the content is visible; the spinner and the retry panel are hidden.
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Este mÃ©todo cierra los progress bar e indica que no se ha podido avanzar.
	 */
	public void closeProgressBarError() {
		// Error state. The retry panel replaces the content. Its button in onCreate brings the
		// spinner back and reloads.
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.VISIBLE);
		mainLayout.setVisibility(View.GONE);
	}

	/**
	 * Takes seconds since the epoch, not milliseconds. A failure is logged and returned as null
	 * rather than thrown.
	 */
	public Calendar convertToCalendar(Long dateLong) {
		Date d;
		Calendar c = null;
		try {
			// Seconds are converted to milliseconds. For example, 1000 seconds becomes 1000000 ms.
			// Unboxing a null Long throws inside the try and ends up as a null result.
			d = new Date(dateLong * 1000);
			c = Calendar.getInstance();
			c.setTime(d);
		}
		catch (Exception e) {
			Log.e("Error en la conversion de fechas :: PerfilDeUsuario ", e.toString());
			c = null;
		}
		return c;
	}

	public void refresh() {
		// A reload with false. The same value is passed from onActivityResult, and the constructor
		// with true is only used for the first load of the app user's own profile.
		new ProfileAsyncTask(this,false).execute();
	}
	
	private void adReq() {
		adView = new AdView(this);
		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		AdUnit ad = new AdUnit(adView, mContext);
		ad.launchAdInside(adLayout);
	}

	//**************************************************************
	//************************Getters***************************
	//**************************************************************
	public ResponseUltimasConversacionesDTO getConversations() {
		return conversations;
	}

	/**
	 * MÃ©todo especial que indica si se debe buscar por el usuario o por un otro usuario
	 *
	 * @return El valor determinando si es el perfil del usuario o es otro perfil
	 */
	public Boolean isAplicationUser() {
		// Without this extra, the screen is treated as another user's profile.
		return getIntent().getBooleanExtra("isApplicationUser", false);
	}

	//**************************************************************
	//********************Override methods**************************
	//**************************************************************
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//1) Si el requestCode es el de ediciÃ³n entonces debe hacer el proceso 
		if (requestCode == ProfileActivity.EDIT_CODE || requestCode == ProfileActivity.PROFILE_CODE) {
			// Both the edit screen and a nested profile screen report back through the
			// "hasChanged" flag. Any result other than OK leaves the current data as it is.
			if (resultCode == RESULT_OK) {
				// data is read without a null check, so a child that returns RESULT_OK has to
				// return an Intent.
				final Boolean hasChanged = data.getBooleanExtra("hasChanged", false);

				//1.1) Si se ha actualizado el perfil entonces debe actualizar el perfil actual
				if (hasChanged) {
					//1.1.1) Mostrar el progress
					progressBar.setVisibility(View.VISIBLE);
					mainLayout.setVisibility(View.GONE);
					// The content is hidden before the reload, so old numbers are never shown next
					// to the spinner. The task's callbacks show the content again.
					new ProfileAsyncTask(this,false).execute();
				}
			}
		}
		else if (requestCode == MSG_CODE) {
			if (resultCode == RESULT_OK) {
				//Se actualiza el perfil de usuario en caso de que haya realizado un voto o un comentario
				progressBar.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.GONE);
				// After the messages screen returns OK, the profile reloads unconditionally,
				// because the user may have voted or commented there and the counts would be
				// stale.
				new ProfileAsyncTask(this,false).execute();
			}
		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profilescreen_activity);


		setupUI(getWindow().getDecorView().findViewById(android.R.id.content));
	

		//*********************************************************************************
		//***************Se agregan las caracterÃ­sticas al headerCheckMail********************
		//*********************************************************************************
		mContext = this;
			
			// activity and mContext both point to this instance, and later code uses either one.
			activity = this;
			
			  ab =getSupportActionBar();
			  View view;
			
			//*Condicion para saber de que actividad venimos 
			if(getIntent().getBooleanExtra("isFromTimeline", false)){
				  // When the screen is opened from the timeline, the action bar gets an up arrow
				  // and a tappable profile image instead of the sliding menu.
				  ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
							| ActionBar.DISPLAY_SHOW_CUSTOM);          
				 ab.setDisplayHomeAsUpEnabled(true);      
				 ab.setIcon(android.R.color.transparent);
				  view = getLayoutInflater().inflate(R.layout.actionbar_layout_paragr,null);  
				  tvab=(TextView) view.findViewById(R.id.tv_title);
				  tvab.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
				  tvab.setText(getString(R.string.profile));
				  imab = (ImageView) view.findViewById(R.id.im_ic);
				  imab.setImageResource(R.drawable.user_icon);
				  // Tapping the header image closes the screen with the same transition as the
				  // home button in onMenuItemSelected.
				  imab.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(GlobalValues.comment_activity_close_transition_in,
								GlobalValues.comment_activity_close_transition_out);
					}
				});
			
			ab.setCustomView(view); 
			}
			else{
				  ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
							| ActionBar.DISPLAY_SHOW_CUSTOM); 
				  view = getLayoutInflater().inflate(R.layout.actionbar_simple,null);  
					tvab=(TextView) view.findViewById(R.id.tv_title);
					tvab.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
					tvab.setText(getString(R.string.profile));
					ab.setCustomView(view); 
					ab.setHomeButtonEnabled(true); 
					ab.setIcon(R.drawable.slide_icon);
					//Se crea el slide menu lateral
					menu=creaMenu(true);
					// The sliding menu is only created on this path. Anything that uses menu, such
					// as the close listener in onCreateOptionsMenu, is guarded by the same
					// isFromTimeline check.
					createSlideMenu(menu, 0, true);
			}
				//Se agrega la vista personalizada
			ab.setCustomView(view);
			
				 
				//*****************************************
				//***Se oculta el mainLayout mientras carga***
				//*****************************************
				mainLayout = (RelativeLayout) findViewById(R.id.welcome_relMain);
				// The content starts hidden. It only becomes visible through closeProgressBar,
				// once the profile has loaded.
				mainLayout.setVisibility(View.GONE);

				//*****************************************
				//***********Progress de carga**************
				//*****************************************
				progressBar = (ProgressBar) findViewById(R.id.pbLoading);
				relativeRefresh = (RelativeLayout) findViewById(R.id.relativeRefresh);
				Button btnRefresh = (Button) findViewById(R.id.btnRefresh);
				// The spinner starts visible and the retry panel hidden, so the first frame
				// already shows the loading state.
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.pb_loading));
				//Establecemos que el progresBar de refresh no esta visible
				relativeRefresh.setVisibility(View.GONE);
	
	
		//*****************************************
		//*****Se recibe el otro usuario y se realiza la llamada al servicio
		//*****************************************
		idOtherUser = getIntent().getIntExtra("idUser", 0);
		ProfileAsyncTask s; 
		//Validamos si es un usuario de la aplicaci√≥n
		if (getIntent().getBooleanExtra("isApplicationUser", false)) {
			//S√≠ es el propio usuario entonces entonces se debe buscar por el usuario actual
			s = new ProfileAsyncTask(this,true);
		}
		else {
			//No es el usuario activo, entonces se debe buscar por un usuario diferente
			s = new ProfileAsyncTask(this, String.valueOf(getIntent().getIntExtra("idUser", 0)));
		}
		// The task is started only after the spinner, the content and the retry panel have been
		// looked up. Its callbacks switch between them through closeProgressBar and
		// closeProgressBarError.
		s.execute();

		//*****************************************
		//****Se aÃ±ade el botÃ³n para el refresh
		//*****************************************
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Retry shows the spinner again before the reload, so the error panel never
				// flashes back while the request runs.
				progressBar.setVisibility(View.VISIBLE);
				relativeRefresh.setVisibility(View.GONE);
				refresh();
			}
		});

		//*****************************************************
		//****************ANALYTICS*****************************
		//*****************************************************
		MyApp application = (MyApp) getApplication();
		// The tracker is obtained here, and screen start and stop are reported in onStart and
		// onStop.
		application.getTracker(MyApp.TrackerName.APP_TRACKER);
		adReq();
	}

	/**
	 * Este mÃ©todo se encarga de cargar el menÃº que se va a colocar en la parte superior del aplicativo
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu headerMenu) {

		//********************************
		//******Se crea el menÃº***********
		//********************************
		if (Build.VERSION.SDK_INT < 11) {
			// Below API 11 a menu resource with a different search entry is used, and its action
			// view is attached by hand below.
			MenuInflater inflater = getSupportMenuInflater();
			inflater.inflate(R.menu.ab_timeline_icon, headerMenu);
		}
		else {
			MenuInflater inflater = getSupportMenuInflater();
			inflater.inflate(R.menu.ab_timeline, headerMenu);
		}
		// The menu is kept in a static field, so it outlives this instance and is shared by every
		// ProfileActivity.
		ProfileActivity.headerMenu = headerMenu;

		//*********** 
		//****Recuperamos el search
		final MenuItem searchActionItem = headerMenu.findItem(R.id.action_search);
		if (Build.VERSION.SDK_INT < 11) {
			// On old platforms the search view is attached manually and set to always show and
			// collapse into the action bar.
			searchActionItem.setActionView(R.layout.search_custom_view);
			searchActionItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		//********************************
		//*********Se pone el menu invisible
		//********************************
		if (!getIntent().getBooleanExtra("isApplicationUser", false)) {

			// Search is hidden on other users' profiles. userAdapter and searchTextView then stay
			// null, and addUsersToUserAdapter cannot be used on those screens.
			searchActionItem.setVisible(false);
		}
		else {

			//********************************
			//****Se crea el autoCompletetextview
			//********************************
			searchTextView = (CustomAutoCompleteTextView) searchActionItem.getActionView();

			//Se aÃ±ade el listener para saber cuando se cierre el menú lateral
			if (!getIntent().getBooleanExtra("isFromTimeline", false)) {
				// When the sliding menu closes, the adapter's temporary elements are set, which
				// clears any pending results in the search.
				menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

					@Override
					public void onClose() {
						//Se limpia cualquier elemento que pueda estar en el searchView
						userAdapter.setTempElements();
					}
				});
			}

			//Se realizan acciones cuando el action view desaparece
			searchActionItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {

					//Se recupera el teclado de la pantalla
					//Esta caracterÃ­stica se usa para cuando se desee ocultar el teclado cuando se seleccione un elemento
					InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Collapsing the search also dismisses the keyboard, which would otherwise
					// stay open over the profile.
					in.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
					//Se retorna true a que el MenuItem si colapse
					return true;
				}

				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					//Se retorna true a que el MenuItem se expanda
					return true;
				}
			});

			//Se crea el apdaptador
			userAdapter = new SearchAdapter(this, R.layout.user_row_search, new ArrayList<UsuarioImagenDTO>());
			//AÃ±adimos el adaptador al autoCompletetextview
			searchTextView.setActivity(this);
			// No filtering happens until three characters have been typed.
			searchTextView.setAdapter(userAdapter);
			//Se coloca el nÃºmero de caracteres requeridos para realizar el filtro
			searchTextView.setThreshold(3);

			//*****************************
			//***Cuando esté extendido
			//*****************************
			searchTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			//*****************************
			//***Para chequear el cambio de caracteres cuando se digita
			//*****************************
			searchTextView.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					// Every edit filters the list again, so the dropdown follows the text even
					// after addUsersToUserAdapter has swapped the elements; from the threshold on,
					// the users are searched on the server.
					userAdapter.getFilter().filter(searchTextView.getText());
					if (s.length() >= searchTextView.getThreshold())
						new SearchUserAsyncTask(ProfileActivity.this, s.toString()).execute();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});

			//*****************************
			//***Cuando se escribe algo y se da OK
			//*****************************
			searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {

					// Returning false for the search action lets the default handling run.
					// Returning true for any other action consumes it.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						//Se devuelve a normal
						return false;
					}
					return true;
				}
			});
		}
		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			//Si no se viene del timeline se vuelve a la actividad principal
			if (!getIntent().getBooleanExtra("isFromTimeline", false)) {
				// Without the timeline extra, this screen was reached from the side menu, so Back
				// goes to MainActivity instead of returning to whatever was underneath.
				Intent i = new Intent(ProfileActivity.this, MainActivity.class);
				startActivity(i);
			}
			// Back is always consumed here, and the screen always finishes, whichever way it was
			// opened.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Este mÃ©todo se encarga mostrar las opciones del menÃº cuando se seleccione alguno.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
			//1)Cuando se selecciona el menu superior que es al que se dio la opciÃ³n de abrir
			case android.R.id.home:
				if (!getIntent().getBooleanExtra("isFromTimeline", false)) {
					if(menu!=null){
						menu.toggle();
					}
				}else{
					// Opened from the timeline, home acts as Back, with the same closing
					// transition as the header image.
					finish();
					overridePendingTransition(GlobalValues.comment_activity_close_transition_in,
							GlobalValues.comment_activity_close_transition_out);
				}
	      
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		// The stop is reported before super.onStop, in mirror order to onStart.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

	public void putElements(final PerfilDTO estadisticas, final Boolean isFirstTime) {
		//**************************************************************
		//***************Cambiando elementos del Titlebar***************
		//**************************************************************
		// Se cargan los datos del usuario en el AB (Nick, Imagen)
		tvab.setText(estadisticas.getUsuario().getNick());
		// imab only exists when the screen was opened from the timeline. In the other layout, only
		// the nick is shown.
		if (imab != null) {
			//Se mandan todos los datos de la imagen a Picasso para servir la imagen utilizando este mÃ©todo
			Picasso.with(mContext).load(estadisticas.getUsuario().getImagen()).fit().centerCrop().placeholder(R.drawable.user_icon).error(R.drawable.user_icon)
					.into(imab);
		}

		//**************************************************************
		//***************Cambiando elementos del Perfil******************
		//**************************************************************
		// Se cargan los datos específicos del perfil de usuario
		final TextView numeroDeVotos = (TextView) findViewById(R.id.numeroVotos);
		numeroDeVotos.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
		if (estadisticas.getEstadisticas().getNumeroDeVotos() != null) {
			if (!isFirstTime) {
				// On reloads the numbers are set directly. The counting animation only plays on
				// the first load.
				numeroDeVotos.setText(String.valueOf(estadisticas.getEstadisticas().getNumeroDeVotos()));
			}
			else {
				// Plus one makes the final keyframe equal the real count; see animateText.
				animateText(numeroDeVotos, 0, estadisticas.getEstadisticas().getNumeroDeVotos() + 1);
			}
		}
		else {
			animateText(numeroDeVotos, 0, 1);
		}

		final TextView numeroResultados = (TextView) findViewById(R.id.numeroResultados);
		numeroResultados.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
		if (estadisticas.getEstadisticas().getNumeroDeResultados() != null) {
			if (!isFirstTime) {
				numeroResultados.setText(String.valueOf(estadisticas.getEstadisticas().getNumeroDeResultados()));
			}
			else {
				animateText(numeroResultados, 0, estadisticas.getEstadisticas().getNumeroDeResultados() + 1);
			}
		}
		else {
			animateText(numeroResultados, 0, 1);
		}

		final TextView numeroFotos = (TextView) findViewById(R.id.numeroFotos);
		numeroFotos.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
		if (estadisticas.getEstadisticas().getNumeroDeFotos() != null) {
			if (!isFirstTime) {
				numeroFotos.setText(String.valueOf(estadisticas.getEstadisticas().getNumeroDeFotos()));
			}
			else {
				animateText(numeroFotos, 0, estadisticas.getEstadisticas().getNumeroDeFotos() + 1);
			}
		}
		else {
			animateText(numeroFotos, 0, 1);
		}

		final TextView numeroComentarios = (TextView) findViewById(R.id.numeroComentarios);
		numeroComentarios.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
		if (estadisticas.getEstadisticas().getNumeroDeComentarios() != null) {
			if (!isFirstTime) {
				numeroComentarios.setText(String.valueOf(estadisticas.getEstadisticas().getNumeroDeComentarios()));
			}
			else {
				animateText(numeroComentarios, 0, estadisticas.getEstadisticas().getNumeroDeComentarios() + 1);
			}
		}
		else {
			animateText(numeroComentarios, 0, 1);
		}

		final TextView labelVotos = (TextView) findViewById(R.id.labelVotos);
		labelVotos.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		final TextView labelResultados = (TextView) findViewById(R.id.labelResultados);
		labelResultados.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		final TextView labelFotos = (TextView) findViewById(R.id.labelFotos);
		labelFotos.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		final TextView labelComentarios = (TextView) findViewById(R.id.labelComentarios);
		labelComentarios.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		final FButton btnVerTodosEquipos = (FButton) findViewById(R.id.btnVerTodosEquipos);
		btnVerTodosEquipos.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		final FButton btnVerTodasLigas = (FButton) findViewById(R.id.btnVerTodasLigas);
		btnVerTodasLigas.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		// Despite its name, this view is the header of the latest updates section. It holds the
		// "your profile" or "their profile" title.
		final TextView btnEditarPerfil = (TextView) findViewById(R.id.labelUltimasActualizaciones);
		btnEditarPerfil.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));

		//**************************************************************
		//***************Se organizan los botones del perfil*******
		//**************************************************************
		if (getIntent().getBooleanExtra("isApplicationUser", false)) {
			btnEditarPerfil.setText(getString(R.string.your_profile));

			btnVerTodosEquipos.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					Intent myIntent = new Intent(ProfileActivity.this, MyTeamsActivity.class);
					startActivity(myIntent);
				}
			});

			btnVerTodasLigas.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					Intent myIntent = new Intent(ProfileActivity.this, MyLeaguesActivity.class);
					startActivity(myIntent);
				}
			});

		}
		else {
			btnEditarPerfil.setText(getString(R.string.their_profile));

			btnVerTodosEquipos.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// On another user's profile, the teams button opens that user's teams and the
					// leagues button their leagues. Both send the id and the whole profile as JSON.
					Intent myIntent = new Intent(mContext, UserTeamsActivity.class);
					myIntent.putExtra("isFromProfile", true);
					myIntent.putExtra("isFromHeader", false);
					myIntent.putExtra("otherProfile", idOtherUser);
					// The profile is serialised with Gson, so the receiving screen gets it without
					// loading it again.
					myIntent.putExtra("otherProfileObject", new Gson().toJson(estadisticas));
					startActivity(myIntent);
				}
			});

			btnVerTodasLigas.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					Intent myIntent = new Intent(mContext, UserLeaguesActivity.class);
					myIntent.putExtra("isFromProfile", true);
					myIntent.putExtra("otherProfile", idOtherUser);
					myIntent.putExtra("otherProfileObject", new Gson().toJson(estadisticas));
					startActivity(myIntent);
				}
			});

		}

	}

	/**
	 * Se encarga de cargar el fragmento de estadÃ­sticas al cargar la actividad
	 */
	public void putFragment(final PerfilDTO profile) {
		//*****************************************
		// Instantiate a ViewPager and a PagerAdapter.
		//*****************************************
		mPager = (SmartViewPager) findViewById(R.id.pager);
		
		//*****************************************
		// Creando el adaptador con el tipo de adaptador requerido
		// Esto indica que se debe usar un adaptador normal o un adaptador de fragmentos
		//*****************************************
		mAdapter = new ProfileFragmentAdapter(getSupportFragmentManager(), ProfileActivity.this, mContext, new ArrayList<>(), profile.getUsuario().getImagen(),
				profile.getUsuario().getKarma(), profile.getUsuario().getRango(), usingDateAndCalendarWithTimeZone(profile.getUsuario().getIngreso()));
		// The adapter starts with an empty list. The image, karma, rank and join date are passed
		// in directly, and the join date is already formatted as day/month/year.
		mPager.setAdapter(mAdapter);

		//*****************************************
		//***Se pone el indicador
		//*****************************************
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicatorProfile);
		// The indicator has to be attached after the adapter is set, so it knows how many pages
		// there are.
		mIndicator.setViewPager(mPager);
	}

	/**
	 * Este mÃ©todo se encarga de mostrar un dialogo para poder enviar un mensaje al amigo
	 */
	public void sendMessageDialog(final int idUsuario, final String nick) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.send_a_message));
		alert.setMessage(getString(R.string.message_for) + ": " + nick);

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setHint(getString(R.string.type_your_message));

		alert.setView(input);

		alert.setPositiveButton(getString(R.string.send), new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, final int whichButton) {
				// The text is sent exactly as typed, even if it is empty. The last argument is
				// passed as 0.
				new SendMessageAsyncTask(idUsuario, ProfileActivity.this, input.getText().toString(), 0).execute();
			}
		});

		alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, final int whichButton) {
			}
		});

		alert.create().show();
	}

	/**
	 * MÃ©todo que se encarga de establecer las conversaciones
	 */
	public void setConversations(final ResponseUltimasConversacionesDTO task) {
		// conversations is static, so its value is shared across instances and outlives this one.
		conversations = task;
	}

	/**
	 * Este mÃ©todoa se encarga de poner el botÃ³n de enviar el mensaje en el footer
	 */
	public void setMessageButton(final View footer, final Button btnCom, final RelativeLayout relativeFooter) {

		final RelativeLayout relativeSinMensajes = (RelativeLayout) footer.findViewById(R.id.relativeSinMensajes);
		final Button btnSinMensajes = (Button) footer.findViewById(R.id.btnSinMensajes);

		// isUser must be set before this runs. Unboxing a null Boolean here would throw.
		if (isUser) {
			btnCom.setVisibility(View.VISIBLE);

			//Se aÃ±ade el listener del boton
			relativeSinMensajes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					Intent i = new Intent(mContext, MyMessagesActivity.class);
					i.putExtra("conversations", new Gson().toJson(getConversations()));
					// MSG_CODE makes onActivityResult reload the profile when the messages screen
					// returns OK.
					startActivityForResult(i, MSG_CODE);
					
					//Seteamos la transiciÃ³n
					int a = R.anim.anim_push_left_out;
					int b = R.anim.anim_push_left_in;
					overridePendingTransition(a, b);

				}
			});

			btnSinMensajes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					Intent i = new Intent(mContext, MyMessagesActivity.class);
					i.putExtra("conversations", new Gson().toJson(getConversations()));
					startActivityForResult(i, MSG_CODE);
					
					//Seteamos la transiciÃ³n
					int a = R.anim.anim_push_left_out;
					int b = R.anim.anim_push_left_in;
					overridePendingTransition(a, b);

				}
			});
		}
		else {
			// The empty listener makes the footer absorb taps on another user's profile.
			btnCom.setVisibility(View.GONE);
			//Se aÃ±ade el listener del boton
			relativeFooter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
				}
			});

			//Se aÃ±ade el listener del boton
			relativeSinMensajes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Both views open the same dialog, using the id from the "idUser" extra and
					// the nick from the loaded profile.
					sendMessageDialog(idOtherUser, profile.getUsuario().getNick());
				}
			});

			btnSinMensajes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					sendMessageDialog(idOtherUser, profile.getUsuario().getNick());
				}
			});

		}
		// The button is always made visible. Only its action depends on whose profile this is.
		btnSinMensajes
		.setVisibility(View.VISIBLE);
	}

	public void setupUI(final View view) {

		//Set up touch listener for every view.
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(final View v, final MotionEvent event) {

				// Returning false consumes nothing, so normal touch handling continues on every
				// view.
				return false;
			}
		});

		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {

			// The method walks the whole tree recursively from the content root, so every child,
			// however deep, gets the listener.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				final View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}

	//**************************************************************
	//**************************Class*******************************
	//**************************************************************
	// Public, with a getter, so that nineoldandroids' reflection can call them: a count of 0 gives
	// a single keyframe, whose start value is read through the getter.
	public class AnimatedTextView {

		private TextView txt;

		AnimatedTextView(TextView v) {
			txt = v;

		}

		public String getText() {
			return txt.getText().toString();
		}

		/**
		 * This is the setter that ObjectAnimator calls for the "Text" property in animateText.
		 */
		public void setText(String text) {
			txt.setText(text);
		}

	}
}
