/*
 * Asks the server to activate one user's account. The constructor stores the user value.
 * activarCuenta pairs parameter names with values by position and appends them as a query string
 * to LOGIN_API_URL. It then passes the URL and the params list to the inherited genericRequest and
 * returns that BaseDTO.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestClientException;

public class ServicioDeActivar extends ServiciosBasePelraTor {
	
	//******************************************************************************
    //**                          CAMPOS DE LA CLASE
    //******************************************************************************
	private String _usuario;
	
	//******************************************************************************
    //**                          CONSTRUCTORES
    //******************************************************************************
	public ServicioDeActivar(Locale locale,
							 String usuario
							 ) {
		super(locale);
		
		_usuario=usuario;

	}
	
	//******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS
    //******************************************************************************
	public BaseDTO activarCuenta() throws UnauthorizedException {
		BaseDTO response=null;
        
		try {
			String rest = LOGIN_API_URL;		
		      
			ArrayList<Object> values=new ArrayList<Object>();
		    // These values match the names below by index. "s" goes with "Usuario", "fc" with
		    // "activar" and "usuario" with _usuario, so both arrays must keep the same length and
		    // order.
		    Object[] prueba={"Usuario","activar",_usuario};
		    values.addAll(Arrays.asList(prueba));
		      
		    String[]nombreParam={"s","fc","usuario"};
		      
		    List<String> keys=new ArrayList<String>(Arrays.asList(nombreParam));
		    
		    // Starts empty and is given to restQueryString and then to genericRequest, so anything
		    // the query builder adds to it travels with the request.
		    List<Object> params = new ArrayList<Object>();
		
		    rest+="?"+restQueryString(keys.toArray(new String[keys.size()]),
		    		values.toArray(),params);	
        
		    response=genericRequest(rest,
                    params);
		} catch (RestClientException e) {
            // Only the message text is checked. A message such as "401 Unauthorized" becomes
            // UnauthorizedException, and any other RestClientException is rethrown unchanged.
            if (e.getMessage().contains("401"))
                throw new UnauthorizedException();
            else
                throw e;
        }
		
		return response;
	}
	
    //******************************************************************************
    //**                        IMPLEMENTACIÓN DE MÉTODOS PROTEGIDOS
    //******************************************************************************
	protected void agregarCabecerasRegistrar ( HttpHeaders headers ) {
    	// The base headers are added first, so the JSON content type set next replaces any content
    	// type the base call left.
    	super.agregarCabeceras(headers);
    	headers.setContentType(new MediaType("application", "json"));
    }
}
