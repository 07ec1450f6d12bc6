/*
 * Logs a user in with a Facebook or Twitter account id and returns the login data. obtenerMisDatos
 * picks the server function from _isFace and builds a query string from the oauth id and the
 * device id. It sends a GET to LOGIN_API_URL with the base headers and reads the JSON reply into
 * LoginDTO. A 401 status, or a 401 in a RestClientException message, becomes
 * UnauthorizedException; any other status than 200 becomes WebServiceStatusFailException.
 */
package com.pelrator.mobile.servicios.usuario;

import android.util.Log;

import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;

public class ServicioDeLoginFacebookTwitter extends ServiciosBasePelraTor {
	
	//******************************************************************************
	//**                          Campos de la clase
	//******************************************************************************

	//Es true si quiere hacer login en Facebook y false para hacerlo con Twitter
	private Boolean _isFace;
	
	//Este es el id que la red social (Facebook o Twitter) pillan por un sitio o otro
	private String _id;
	
	//Para el id del dispositivo
	private String _idDevice;
	
	//******************************************************************************
	//**                          Constructores
	//******************************************************************************

	public ServicioDeLoginFacebookTwitter(Locale locale, String id, Boolean isFace, String idDevice) {
	    super(locale);
	    
	    _isFace=isFace;
	    _id=id;
	    _idDevice=idDevice;
	}
	
	//******************************************************************************
	//**                       Implementación de métodos
	//******************************************************************************
    protected void agregarCabecerasRegistrar ( HttpHeaders headers ) {
    	
    	// The base headers come first, so the JSON content type set next replaces any content type
    	// they carried.
    	super.agregarCabeceras(headers);
        headers.setContentType(new MediaType("application", "json"));
    }
	
	public LoginDTO obtenerMisDatos()
            	 throws UnauthorizedException, WebServiceStatusFailException
    {
    	LoginDTO response = null;
		ResponseEntity<LoginDTO> httpResponse;
		
		try  {
			String rest=LOGIN_API_URL;
			
			// Index 1 holds the function name and is switched below for Twitter. The id and the
			// device id sit at indexes 2 and 3 and pair with "oauth_id" and "idDisposivo".
			Object[] prueba={"Usuario", "loginFace",_id,_idDevice};
			
			//Si es falso, significa que queremos iniciar sesión con Twitter
			if (!_isFace)
				prueba[1]="loginTwitter";
			
					
			String[]nombreParam={"s","fc","oauth_id","idDisposivo"};
			
			// Starts empty, goes to restQueryString, and its elements are then used as URI
			// template variables in the exchange.
			List<Object> params = new ArrayList<Object>();
			
			rest+="?"+restQueryString(nombreParam, prueba, params);
			
			// Logs the full URL, including the oauth id and the device id, at verbose level.
			Log.v("URL",rest);
			
			agregarCabeceras(getRequestHeaders());
			
			HttpEntity<Object> requestEntity=new HttpEntity<Object>(getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			
			// params.toArray() supplies the URI template variables for any placeholders left in
			// rest.
			httpResponse=getRestTemplate().exchange(rest,
					HttpMethod.GET, requestEntity, LoginDTO.class, params.toArray());
			
			// UNAUTHORIZED is tested before the general non-200 check, so a 401 status maps to
			// UnauthorizedException rather than WebServiceStatusFailException.
			if (httpResponse.getStatusCode()==HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			} else if (httpResponse.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
		} catch (RestClientException e) {
			// A message containing "401" becomes UnauthorizedException; any other
			// RestClientException is rethrown unchanged.
			if (e.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw e;
		}
		    	
    	// Reached only after a 200. The body can be null if the server sent none.
    	return httpResponse.getBody();
    }

}
