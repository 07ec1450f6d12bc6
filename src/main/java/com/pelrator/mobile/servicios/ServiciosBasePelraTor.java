/*
 * Base class for the app's web-service clients: it holds one RestTemplate and one shared
 * HttpHeaders object per instance, plus the names and values of the request parameters that
 * subclasses put into URLs and form bodies. A subclass builds a URI template with restQueryString
 * and sends it with genericRequest as a GET, or sends name/value arrays with genericRequestPost as
 * a form-encoded POST. Both calls read the JSON reply into a BaseDTO and throw
 * WebServiceStatusFailException when the status is not 200. The constructor must build the
 * template and headers before any request is made. GET calls reuse that template, while each POST
 * builds a fresh one first. The locale is read on every request to set the Accept-Language header.
 */
package com.pelrator.mobile.servicios;

import android.util.Log;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Every instance owns its own template and headers, so separate service objects do not share HTTP
 * state, but successive calls on one instance do.
 */
public class ServiciosBasePelraTor {
	
	/**
	 * Parameter names and values for subclasses to assemble requests from; several constants hold
	 * the same string (PARAMETRO_URL_TIPO and PARAMETRO_TIPO are both "tipo"), so either one can
	 * be used where that string is expected.
	 */
	protected static final String PARAMETRO_URL_TIPO = "tipo";
	
	/**
	 * Name of the query parameter that carries one of the PARAMETRO_FC_* strings below.
	 */
	protected static final String PARAMETRO_FC = "fc";
	

	protected static final String PARAMETRO_FC_CALENDARIO = "calendario";
	protected static final String PARAMETRO_FC_CLASIFICACION = "clasificacion";
	protected static final String PARAMETRO_FC_COMPROBAR = "comprobar";
	protected static final String PARAMETRO_FC_EQUIPOS = "equipos";
	protected static final String PARAMETRO_FC_CAMPOS_LIGA = "camposByLiga";
	protected static final String PARAMETRO_FC_FANS = "fans";
	protected static final String PARAMETRO_FC_JORNADA = "jornada";
	protected static final String PARAMETRO_FC_JORNADA_ACTUAL = "jornadaActual";
	protected static final String PARAMETRO_FC_JORNADA_CLASIFICACION = "jornadaClasificacion";
	protected static final String PARAMETRO_FC_MENSAJES = "mensajes";
	protected static final String PARAMETRO_FC_OBJETO = "objeto";
	protected static final String PARAMETRO_FC_PARTIDOS_INTERES = "partidosInteres";
	protected static final String PARAMETRO_FC_PARTIDOS_PROXIMOS = "partidosProximos";
	protected static final String PARAMETRO_FC_SEGUIR = "seguir";
	protected static final String PARAMETRO_FC_RESULTADO = "resultado";
	protected static final String PARAMETRO_FC_RESULTADO_ONLINE = "resultadoOnline";
	protected static final String PARAMETRO_FC_ULTIMAS_CONVERSACIONES = "ultimasConversaciones";
	protected static final String PARAMETRO_FC_ULTIMO_MENSAJE_USUARIO = "ultimoMensajeDeCadaUsuario";
	protected static final String PARAMETRO_FC_BORRAR_CONVERSACION = "borrarConversacion";
	protected static final String PARAMETRO_FC_CONVERSACION = "conversacion";
	protected static final String PARAMETRO_FC_MARCAR_COMO_LEIDO = "marcarcomoleido";
	protected static final String PARAMETRO_FC_MARCAR_COMO_NO_LEIDO = "marcarcomonoleido";
	protected static final String PARAMETRO_FC_LISTAR_MENSAJES = "listarmensajes";
	protected static final String PARAMETRO_FC_MAIL_LIBRE = "mailLibre";
	protected static final String PARAMETRO_FC_ENVIAR_MENSAJE = "enviarmensaje";
	protected static final String PARAMETRO_FC_CAMBIO_KARMA = "cambioKarma";
	protected static final String PARAMETRO_FC_CAMBIAR_HORA = "cambiarHora";
	protected static final String PARAMETRO_FC_ACTUALIZA_ZONA_HORARIA = "actualizarZonaHoraria";
	/**
	 * The two device-id constants hold different strings ("idDisposivo" and "idDispositivo"), so
	 * they cannot be swapped without changing what the server receives.
	 */
	protected static final String PARAMETRO_ID_DISPOSITIVO = "idDisposivo";
	protected static final String PARAMETRO_ID_DEVICE = "idDispositivo";
	
	protected static final String PARAMETRO_FC_REGISTRO = "registro";
	protected static final String PARAMETRO_FC_REGISTRO_DE_RED = "registroRedes";
	protected static final String PARAMETRO_FC_ACTIVAR = "activar";
	protected static final String PARAMETRO_FC_RECUPERAR = "recuperar";
	protected static final String PARAMETRO_FC_ACTUALIZAR_PERFIL = "actualizarPerfil";
	protected static final String PARAMETRO_FC_DESVINCULA_RED = "desvincularRed";
	protected static final String PARAMETRO_FC_VINCULA_RED = "vincularRed";
	protected static final String PARAMETRO_FC_PERFIL = "perfil";
	protected static final String PARAMETRO_FC_MIS_EQUIPOS = "misEquipos";
	protected static final String PARAMETRO_FC_LIGA = "liga";
	protected static final String PARAMETRO_FC_LIGAS = "ligas";
	protected static final String PARAMETRO_FC_LISTA = "lista";
	protected static final String PARAMETRO_FC_LISTA_COMPLETA = "listaCompleta";
	protected static final String PARAMETRO_FC_ERES_FAN = "eresFan";
	protected static final String PARAMETRO_FC_BORRAR = "borrar";
	protected static final String PARAMETRO_FC_VER = "ver";
	protected static final String PARAMETRO_FC_VOTAR = "votar";
	protected static final String PARAMETRO_FC_BUSCAR = "buscar";
	protected static final String PARAMETRO_FC_DEJAR = "dejar";
	protected static final String PARAMETRO_FC_DENUNCIAR = "denunciar";
	protected static final String PARAMETRO_FC_RACHA = "racha";
	protected static final String PARAMETRO_FC_SUBIR = "subir";
	
	protected static final String PARAMETRO_FC_COMENTARIOS = "comentarios";
	protected static final String PARAMETRO_FC_ENLACE_ACEPTACION = "enlaceaceptacion";
	protected static final String PARAMETRO_FC_LEER = "leer";
	protected static final String PARAMETRO_FC_ACEPTAR = "aceptar";
	protected static final String PARAMETRO_FC_RECHAZAR = "rechazar";
	protected static final String PARAMETRO_FC_ELIMINAR = "eliminar";
	protected static final String PARAMETRO_FC_LOGIN_TWITTER = "loginTwitter";
	protected static final String PARAMETRO_FC_NICK_LIBRE = "nickLibre";
	protected static final String PARAMETRO_FC_LOGIN_FACEBOOK = "loginFace";
	protected static final String PARAMETRO_FC_ENVIAR = "enviar";
	protected static final String PARAMETRO_FC_GOL = "gol";
	protected static final String PARAMETRO_FC_VOTAR_GOL = "votarGol";
	
	/**
	 * Identifier names; some differ only in letter case from others (idUsuario and idusuario,
	 * idEmisor and IDemisor), and each is a separate string.
	 */
	protected static final String PARAMETRO_URL_ID_SESION = "idSesion";
	
	protected static final String PARAMETRO_URL_ID_MENSAJE = "idmensaje";

	protected static final String PARAMETRO_URL_ID_USUARIO = "idUsuario";

	protected static final String PARAMETRO_URL_ID_USUARIO_ALT = "idusuario";

	protected static final String PARAMETRO_URL_ID_CAMPO = "idCampo";
	
	protected static final String PARAMETRO_URL_ID_FICHA = "idFicha";
	
	protected static final String PARAMETRO_URL_ID_FOTO = "idFoto";
	
	protected static final String PARAMETRO_URL_ID_COMENTARIO = "idComentario";
	
	protected static final String PARAMETRO_URL_ID_GOL = "idGol";
	
	protected static final String PARAMETRO_URL_ID_USUARIO_TIENDA = "idUsuarioTienda";
	
	protected static final String PARAMETRO_URL_ID_CONJUNTO = "idConjunto";
	
	/**
	 * This constant and the next differ only in the case of their first letters, and each is sent
	 * exactly as written.
	 */
	protected static final String PARAMETRO_URL_ID_RECEPTOR_ALT = "idreceptor";

	protected static final String PARAMETRO_URL_ID_RECEPTOR_ALT_2 = "IDreceptor";
	
	protected static final String PARAMETRO_URL_ID_TIPO_ALT = "idtipo";
	
	protected static final String PARAMETRO_URL_TIPO_OPCI_ALT = "tipoopci";
	
	protected static final String PARAMETRO_URL_ID_EMISOR_ALT_2 = "IDemisor";
	
	protected static final String PARAMETRO_URL_ID_EMISOR = "idEmisor";
	
	protected static final String PARAMETRO_URL_ID_EQUIPO = "idEquipo";
	
	protected static final String PARAMETRO_URL_ID_DEPORTE = "idDeporte";
	
	protected static final String PARAMETRO_URL_ID_CATEGORIA = "idCategoria";
	
	protected static final String PARAMETRO_URL_ID_REGION  = "idRegion";
	
	protected static final String PARAMETRO_URL_ID_PAIS = "idPais";
	
	protected static final String PARAMETRO_URL_ID_CONTINENTE = "idContinente";
	
	protected static final String PARAMETRO_URL_ID_ITEM = "idItem";
	
	protected static final String PARAMETRO_URL_ID_ITEM_INI = "idItemInicio";
	
	protected static final String PARAMETRO_URL_NUM_ITEMS = "numeroItems";
	
	protected static final String PARAMETRO_URL_LIMIT = "limit";
	
	protected static final String PARAMETRO_USUARIO = "usuario";
	
	protected static final String PARAMETRO_URL_ATRIBUTO = "atributo";
	
	protected static final String PARAMETRO_URL_VALOR = "valor";

	protected static final String PARAMETRO_URL_VOTO = "voto";
	
	protected static final String PARAMETRO_URL_INICIO = "inicio";
	
	protected static final String PARAMETRO_URL_NICK = "nick";
	
	protected static final String PARAMETRO_URL_NOMBRE = "nombre";
	
	protected static final String PARAMETRO_URL_APELLIDOS = "apellidos";
	
	protected static final String PARAMETRO_URL_TWITTER = "twitter";

	protected static final String PARAMETRO_URL_FACEBOOK = "facebook";
	
	protected static final String PARAMETRO_URL_MAIL = "mail";
	
	protected static final String PARAMETRO_URL_MAIL_1 = "mail1";
	
	protected static final String PARAMETRO_URL_MAIL_2 = "mail2";
	
	protected static final String PARAMETRO_URL_TWITTER_OTOKEN = "twitter_otoken";
	
	protected static final String PARAMETRO_URL_TWITTER_OTOKEN_SECRET = "twitter_otoken_secret";
	
	protected static final String PARAMETRO_URL_APP_ANDROID = "appAndroid";
	
	protected static final String PARAMETRO_URL_ACEPTO = "acepto";
	
	protected static final String PARAMETRO_URL_PASS_1 = "pass1";
	
	protected static final String PARAMETRO_URL_PASS_2 = "pass2";
		
	protected static final String PARAMETRO_PASS = "pass";
	
	protected static final String PARAMETRO_URL_BUSQUEDA = "busqueda";
	
	protected static final String PARAMETRO_URL_STR_BUSQUEDA = "strBusq";
	
	protected static final String PARAMETRO_URL_VARIACION = "variacion";
	
	protected static final String PARAMETRO_SENCILLO = "sencillo";
	
	/**
	 * A string, not a boolean, because it is sent as request text.
	 */
	protected static final String PARAMETRO_SENCILLO_DEFAULT_VALUE = "false";
	
	protected static final String PARAMETRO_URL_UID = "uid";
	
	protected static final String PARAMETRO_LOGIN_OAUTH_ID = "oauth_id";
	
	protected static final String PARAMETRO_TIPO = "tipo";
	
	protected static final String PARAMETRO_TIPO_ALT = "t";
	
	protected static final String PARAMETRO_URL_ID_LIGA = "idLiga";
	
	protected static final String PARAMETRO_URL_ID_JORNADA = "idJornada";
	
	protected static final String PARAMETRO_URL_ID_PARTIDO = "idPartido";
	
	protected static final String PARAMETRO_URL_MOTIVO = "motivo";

	protected static final String PARAMETRO_URL_MINUTO = "minuto";
	
	protected static final String PARAMETRO_URL_OPCIONAL = "opcional";
	
	protected static final String PARAMETRO_URL_TITULO = "titulo";
	
	protected static final String PARAMETRO_URL_MENSAJE = "mensaje";
	
	protected static final String PARAMETRO_URL_TEXTO = "texto";
	
	protected static final String PARAMETRO_URL_COMENTARIO = "comentario";
	
	protected static final String PARAMETRO_URL_CONVERSANTE = "conversante";
	
	protected static final String PARAMETRO_URL_USUARIOS = "usuarios";
	
	protected static final String PARAMETRO_URL_EMAIL = "email";
	
	protected static final String PARAMETRO_URL_ACTIVADO = "activado";
	
	protected static final String PARAMETRO_URL_APLAZADO = "aplazado";
	
	protected static final String PARAMETRO_URL_HORA = "hora";
	
	protected static final String PARAMETRO_URL_FECHA = "fecha";
	
	protected static final String PARAMETRO_URL_ZONA_HORARIA = "zonaHoraria";
	
	/**
	 * The plain and URL-prefixed latitude and longitude constants hold the same "lat" and "lng"
	 * strings.
	 */
	protected static final String PARAMETRO_LATITUD = "lat";
	
	protected static final String PARAMETRO_LONGITUD = "lng";
	
	protected static final String PARAMATERO_URL_LATITUD = "lat";
	
	protected static final String PARAMETRO_URL_LONGITUD = "lng";
	
	/**
	 * Capitalized values, all held in the same class, that go with the "s" parameter name declared
	 * further down.
	 */
	protected static final String PARAMETRO_S_EQUIPO = "Equipo";
	
	protected static final String PARAMETRO_S_COMENTARIO = "Comentario";
	
	protected static final String PARAMETRO_S_NOTIFICACION = "Notificacion";
	
	protected static final String PARAMETRO_S_MENSAJES = "Mensajes";
	
	protected static final String PARAMETRO_S_USUARIO = "Usuario";
	
	protected static final String PARAMETRO_S_FOTO = "Foto";
	
	protected static final String PARAMETRO_S_FOTO_RANDOM = "randomFoto";
	
	protected static final String PARAMETRO_S_FOTO_MASVOTADA = "masVotada";
	
	protected static final String PARAMETRO_S_PARTIDO = "Partido";
	protected static final String PARAMETRO_S_LIGA = "Liga";
	
	protected static final String PARAMETRO_S_ACTIVIDAD = "Actividad";
	
	protected static final String PARAMETRO_S_BUSCADOR = "Buscador";
	
	protected static final String PARAMETRO_S = "s";
	
	protected static final String PARAMETRO_S_DEPORTE = "Deporte";
	
	protected static final String PARAMETRO_S_PAIS = "Pais";
	
	protected static final String PARAMETRO_S_CONTINENTE = "Continente";
	
	protected static final String PARAMETRO_URL_RES_1 = "res1";
	
	protected static final String PARAMETRO_URL_RES_2 = "res2";
	
	protected static final String PARAMETRO_URL_RESULTADO2 = "resultado2";

	protected static final String PARAMETRO_UR_RESULTADO1 = "resultado1";
	protected static final String PARAMETRO_PLATAFORMA = "plataforma";
	
	/**
	 * Built once when the class is initialized, so later changes to what GlobalValues.API.getUrl()
	 * returns do not change this URL.
	 */
	protected static final String LOGIN_API_URL = GlobalValues.API.getUrl() + "index.php";
	
	protected static final String PARAMETRO_FC_LOGIN = "login";
	/**
	 * These CONTAR constants repeat the strings of borrar, subir, lista, votar and denunciar
	 * above; only contarmensajes is a new value.
	 */
	protected static final String PARAMETRO_FC_CONTAR_BORRAR = "borrar";
	protected static final String PARAMETRO_FC_CONTAR_SUBIR = "subir";
	protected static final String PARAMETRO_FC_CONTAR_LISTA = "lista";
	protected static final String PARAMETRO_FC_CONTAR_MENSAJES = "contarmensajes";
	protected static final String PARAMETRO_FC_CONTAR_VOTAR = "votar";
	protected static final String PARAMETRO_FC_CONTAR_DENUNCIAR = "denunciar";
	
	protected static final String PARAMETRO_FC_CAMBIAR_FOTO_PERFIL = "cambiarFotoPerfil";
	protected static final String PARAMETRO_URL_FILE = "file";
	protected static final String PARAMETRO_URL_CONJUNTO_ACTIVIDAD = "conjuntoActividades";
	protected static final String PARAMETRO_FC_SALIR = "salir";
	protected static final String PARAMETRO_FC_LISTA_ZONAS_HORARIAS = "listaZonasHorarias";
	
	protected static final String PARAMETRO_URL_ID_TIPO = "idTipo";

	
	/**
	 * Header name and value used by agregarCabeceras to ask for the connection to be closed after
	 * each response.
	 */
	private static final String PARAM_HTTP_HEADER_CONNECTION = "Connection";
	private static final String PARAM_CONECTION_CLOSE = "Close";
	
	
	/**
	 * Replaced by createHttpHeadersAndRestTemplate, which the constructors call and
	 * genericRequestPost calls again on every POST.
	 */
	private RestTemplate _restTemplate;
	/**
	 * One headers object reused by every request on this instance; agregarCabeceras writes into it
	 * each time instead of creating a new one.
	 */
	private HttpHeaders _requestHeaders;
	/**
	 * Must not be null, because agregarCabeceras calls getLanguage on it for every request.
	 */
	protected Locale _idioma;
	
	/**
	 * Uses the plain RestTemplate constructor, the same as passing false to the other constructor.
	 */
	public ServiciosBasePelraTor(Locale idioma) {
		_idioma = idioma;
		this.createHttpHeadersAndRestTemplate(false);
	}
	
	/**
	 * A true esAndroid picks the boolean RestTemplate constructor; a null Boolean fails when
	 * createHttpHeadersAndRestTemplate unboxes it.
	 */
	public ServiciosBasePelraTor(Locale idioma, Boolean esAndroid) {	
		_idioma = idioma;
		this.createHttpHeadersAndRestTemplate(esAndroid);
	}
	
	/**
	 * Called before each request, so a locale changed through setIdioma shows up in the next call.
	 */
	protected void agregarCabeceras(HttpHeaders requestHeaders) {

		// Asks only for application/json, which the Gson converter added in the request methods
		// can read into BaseDTO.
		requestHeaders.setAccept(Collections
				.singletonList(new MediaType("application", "json")));
		requestHeaders.setAcceptCharset(Collections
	            .singletonList(Charset.forName("UTF-8")));
		// Only the language part of the locale is sent, so es_ES and es_AR both produce "es".
		requestHeaders.setAcceptLanguage(_idioma.getLanguage());
		// set replaces any earlier value, so calling this more than once still leaves a single
		// Connection header.
		requestHeaders.set(PARAM_HTTP_HEADER_CONNECTION, PARAM_CONECTION_CLOSE);
	}    

	/** The headers of a registering call; the services that send JSON add its content type. */
	protected void agregarCabecerasRegistrar(HttpHeaders requestHeaders) {
		// Adds nothing yet beyond the common headers; subclasses can override it to add more.
		agregarCabeceras(requestHeaders);
	}
	
	
	
    /**
     * Discards the previous headers and template, so converters and headers added earlier on this
     * instance are gone afterwards.
     */
    protected void createHttpHeadersAndRestTemplate(Boolean esAndroid) {
		
    	setRequestHeaders(new HttpHeaders());
		// With Spring for Android, the boolean constructor's flag controls whether the default
		// message converters are registered.
		if (esAndroid)
			setRestTemplate(new RestTemplate(esAndroid));
		else
			setRestTemplate(new RestTemplate());
		
		// The Apache HttpComponents factory is installed regardless of esAndroid, so the
		// instanceof checks below are made against it.
		getRestTemplate().setRequestFactory(new HttpComponentsClientHttpRequestFactory());
		// Whichever factory type is in place gets 20000 ms (20 s) read and connect timeouts.
		if (getRestTemplate().getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
		    ((SimpleClientHttpRequestFactory) getRestTemplate().getRequestFactory()).setReadTimeout(20000);
		    ((SimpleClientHttpRequestFactory) getRestTemplate().getRequestFactory()).setConnectTimeout(20000);
		    
		} else if (getRestTemplate().getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
		    ((HttpComponentsClientHttpRequestFactory) getRestTemplate().getRequestFactory()).setReadTimeout(20000);
		    ((HttpComponentsClientHttpRequestFactory) getRestTemplate().getRequestFactory()).setConnectTimeout(20000);
		}
		
	}
    
    /**
     * Sends a GET to the URI template and returns the reply as a BaseDTO; params fill the template
     * placeholders in order, usually a list produced by the three-argument restQueryString.
     */
    @SuppressWarnings("unchecked")
 	protected BaseDTO genericRequest(String url, List<Object> params) {
	    try {
 		ResponseEntity<?> cheese = null;
 		
 		try{
 			// The headers are reused from earlier calls and overwritten here, not rebuilt, unlike
 			// in the POST method.
 			this.agregarCabeceras(getRequestHeaders());
 			// The entity carries headers only; a GET sends no body.
 			HttpEntity<String> requestEntity = new HttpEntity<String>(
 					getRequestHeaders());
 			// Registers a Gson converter so the JSON body can be turned into a BaseDTO.
 			getRestTemplate().getMessageConverters().add(
 					new GsonHttpMessageConverter());

 			// Each list element replaces one {name} placeholder by position, so for
 			// "fc={fc}&idLiga={idLiga}" the list ["liga", 7] produces fc=liga&idLiga=7.
 			if (params != null) {
 				cheese = getRestTemplate().exchange(url,
 						HttpMethod.GET, requestEntity,
 						BaseDTO.class, params.toArray());
 			} else {
 				// With null params the URL is used without any variable values.
 				cheese = getRestTemplate().exchange(url,
 						HttpMethod.GET, requestEntity,
 						BaseDTO.class);
 			}

 			// RestTemplate's default error handler already throws on 4xx and 5xx replies, so this
 			// check catches the remaining non-200 codes such as 204 or 3xx.
 			if (cheese.getStatusCode() != HttpStatus.OK) {
	 			throw new WebServiceStatusFailException();
	 		}
 			
 			}catch (RestClientException e) {
 				throw e;
 			}

 		// The body can be null if the server returned an empty 200 response.
 		return (BaseDTO) cheese.getBody();
	    } catch (Throwable e) {
		// sneakyThrow throws by itself; the throw keyword here only tells the compiler the catch
		// block cannot finish normally, and the original exception, checked or not, reaches the
		// caller unchanged.
		throw sneakyThrow(e);
	    }
 		
	    
 	}
    
    /**
     * Sends names and values as an application/x-www-form-urlencoded POST and reads the JSON reply
     * as a BaseDTO.
     */
    @SuppressWarnings("unchecked")
	protected BaseDTO genericRequestPost(String url, String[] params, Object[] values) {
	    try {
    		ResponseEntity<?> cheese = null;
    		
    		try{
    		    // Rebuilds the template and headers as for Android before every POST, so this call
    		    // does not inherit converters or headers from earlier calls on the instance.
    		    this.createHttpHeadersAndRestTemplate(true);
    		    this.agregarCabeceras(getRequestHeaders());
    		    // Must come after agregarCabeceras, which sets Accept and the related headers but
    		    // no content type.
    		    this.getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);
    		    
    		    // Can be null when the arrays are null, differ in length, or fail while being
    		    // converted; the request is then sent with no body.
    		    MultiValueMap<String, String> parametros = postMultiValueParams(params, values);
    			HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String,String>>(parametros, getRequestHeaders());
    			// Gson reads the JSON response; the String converter is added after it and handles
    			// plain text content.
    			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
    			getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

    			// The URL is used as given, with no template variables, because the parameters
    			// travel in the body.
    			cheese = getRestTemplate().exchange(url, HttpMethod.POST, requestEntity, BaseDTO.class);

    			if (cheese.getStatusCode() != HttpStatus.OK) {
    				throw new WebServiceStatusFailException();
    			}
    			
    		 } catch (RestClientException e) {
    			 throw e;
    		 }
    		 
    	

    		 return (BaseDTO) cheese.getBody();
	    } catch (Throwable e) {
		// As in genericRequest, the caught throwable is rethrown unchanged without being declared.
		throw sneakyThrow(e);
	    }
	}
    
    protected void setRestTemplate(RestTemplate restTemplate) {
		this._restTemplate = restTemplate;
	}
    
    protected HttpHeaders getRequestHeaders() {
		return _requestHeaders;
	}
	
	protected void setRequestHeaders(HttpHeaders requestHeaders) {
		this._requestHeaders = requestHeaders;
	}
	
	protected RestTemplate getRestTemplate() {
		return _restTemplate;
	}
	
	protected Locale getIdioma() {
		return _idioma;
	}
	
	protected void setIdioma(Locale idioma) {
		_idioma = idioma;
	}

	/**
	 * Builds the form body from parallel arrays, pairing params[i] with values[i].toString(); for
	 * {"nick","pass"} and {"x",null} the map holds only nick=[x].
	 */
	protected MultiValueMap postMultiValueParams(String[] params, Object[] values) {
		MultiValueMap<String, String> params1 = null;
		// Null arrays or a length mismatch skip the loop entirely, and null is returned instead of
		// an empty map.
		if(params != null && values != null && params.length == values.length){
			params1 = new LinkedMultiValueMap<String, String>();
			try{
				// LinkedMultiValueMap keeps insertion order, and a repeated name collects all of
				// its values under one key.
				for (int i = 0; i < params.length; i++) {
					// A name whose value is null is left out, as in restQueryString.
					if (values[i] != null)
						params1.add(params[i], values[i].toString());
				}
			}catch(Exception e){
				// Any exception while converting values is logged, and the whole map is dropped
				// rather than partly sent.
				Log.e("ERROR CONTRUYENDO PARAMETROS PARA PETICION POST", e.getMessage());
				params1 = null;
			}
		}
		return params1;
	}
    
	/**
	 * Turns each name into a name={name} URI-template pair joined by &, so {"fc","idLiga"} gives
	 * "fc={fc}&idLiga={idLiga}"; an empty array makes params[0] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String restQueryString(String[] params){
		StringBuilder queryString = new StringBuilder();
		
		int i = 0;
		// The loop stops one element early so that the last pair, written below, gets no trailing
		// &.
		while(i<params.length-1){
			queryString.append(params[i])
					   .append("={")
					   .append(params[i])
					   .append("}&");
			i++;
		}
		
		queryString.append(params[i])
		   	   .append("={")
		   	   .append(params[i])
		   	   .append("}");
		
		return queryString.toString();
	}
	
	/**
	 * Writes a template pair only for names whose value is not null and appends those values to
	 * params1 in the same order, so the list lines up with the placeholders when it is passed to
	 * genericRequest; values must be at least as long as params and params1 must not be null.
	 */
	protected String restQueryString(String[] params, Object[] values, List<Object> params1){
		StringBuilder queryString = new StringBuilder();
		
		for(int i=0; i<params.length;i++){
			// The separator is dropped only when the current index is the last one in params.
			String ampersand = "&";
			if(values[i] != null ){
				// With {"a","b"} and {null,5}, index 0 is skipped and index 1 is last, giving
				// "b={b}" and adding 5 to params1.
				if(i == params.length-1)
					ampersand = "";
				
				queryString.append(params[i])
				   	   .append("={")
				   	   .append(params[i])
				   	   .append("}")
				   	   .append(ampersand);
				
				params1.add(values[i]);
			}
		}
		return queryString.toString();
	}
	
	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	static private<T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T {
	    // The unchecked cast to T is never checked at run time, which lets a checked exception
	    // escape a method that does not declare it.
	    throw (T)t;
	}
	

}
