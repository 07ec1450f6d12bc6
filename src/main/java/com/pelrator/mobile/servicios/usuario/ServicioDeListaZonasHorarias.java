/*
 * Fetches the list of time zones from the server with a GET. obtenerZonasHorarias always sends s
 * and fc, adds idSesion only when a real session exists and appends the query string to
 * LOGIN_API_URL. genericFanEquipoRequest adds the base headers, sends the GET and reads the JSON
 * reply into ResponseListaZonasHorariasDTO. Non-200 replies raise WebServiceStatusFailException,
 * and a 401 in an exception message raises UnauthorizedException.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.usuario.ResponseListaZonasHorariasDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;

public class ServicioDeListaZonasHorarias extends ServiciosBasePelraTor {
	
	//******************************************************************************
    //**                          CAMPOS DE LA CLASE
    //******************************************************************************
	private String _idSesion;
	
    //******************************************************************************
    //**                          CONSTRUCTORES
    //******************************************************************************
	public ServicioDeListaZonasHorarias(Locale locale,
										String idSesion
            							) {
		super(locale);

		_idSesion=idSesion;
	}
	
    //******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS
    //******************************************************************************
	public ResponseListaZonasHorariasDTO obtenerZonasHorarias () throws UnauthorizedException, WebServiceStatusFailException {
		ResponseListaZonasHorariasDTO response = null;

		try {
			String rest = LOGIN_API_URL;

			// The fixed pairs: "s" with "Usuario" and "fc" with "listaZonasHorarias", matched by
			// index with nombreParam0.
			Object[] prueba={"Usuario",
                    "listaZonasHorarias"
                    };
            
            String[]nombreParam0={"s",
                    "fc"
                    };

			List<Object> values=new ArrayList<Object>();
			values.addAll(Arrays.asList(prueba));

			List<String> keys=new ArrayList<String>(Arrays.asList(nombreParam0));
			
            // The session id is optional. A null value or GlobalValues.NO_SESSION leaves it out,
            // so only the s and fc pairs are sent; any other value becomes the third pair. The
            // value and its key are appended together so their indexes stay matched.
            if(_idSesion!=null && !_idSesion.equals(GlobalValues.NO_SESSION)) {
            	values.add(_idSesion);
            	keys.add("idSesion");
            }
            
            // Starts empty and goes to restQueryString and then to the request as URI template
            // variables.
            List<Object> params = new ArrayList<Object>();

			rest+="?"+restQueryString(keys.toArray(new String[keys.size()]),
										values.toArray(),params);
			
			response = genericFanEquipoRequest(rest,
					params);
		} catch (RestClientException e) {
			// A message containing "401" becomes UnauthorizedException; any other failure is
			// rethrown unchanged.
			if (e.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw e;
		}
		return response;
	}

    //******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS PROTEGIDOS
    //******************************************************************************
	@SneakyThrows
	protected ResponseListaZonasHorariasDTO genericFanEquipoRequest(String rest, List<Object> params)
     {
		 ResponseListaZonasHorariasDTO response = null;
         ResponseEntity<ResponseListaZonasHorariasDTO> httpResponse;

         try {
             // Adds the base headers to the headers the base class holds; nothing here recreates
             // them first.
             agregarCabeceras(getRequestHeaders());

             HttpEntity<Object> requestEntity = new HttpEntity<Object>(getRequestHeaders());
             
             // Lets Gson read the JSON reply into ResponseListaZonasHorariasDTO.
             getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

             // obtenerZonasHorarias always passes a list, so the first branch is the one it
             // reaches. Its elements fill any URI template placeholders in rest.
             if (params != null)
                 httpResponse = getRestTemplate().exchange(rest,
                         HttpMethod.GET, requestEntity, ResponseListaZonasHorariasDTO.class, params.toArray());
             else
                 httpResponse = getRestTemplate().exchange(rest,
                         HttpMethod.GET, requestEntity, ResponseListaZonasHorariasDTO.class);

             // Any status other than 200 raises WebServiceStatusFailException rather than
             // returning the body.
             if (httpResponse.getStatusCode() != HttpStatus.OK) {
                 throw new WebServiceStatusFailException();
             }
         } catch (RestClientException e) {
             
             throw e;
         }

         // Reached only after a 200. The body may be null if the reply was empty.
         response = httpResponse.getBody();
         return response;
     }
	
}
