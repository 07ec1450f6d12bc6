/*
 * Searches users by a text string and returns the parsed result. buscarUsuarios puts s, fc,
 * idSesion and strBusq into a query string appended to LOGIN_API_URL. genericBuscarEquipoRequest
 * then sends a GET with the base headers and reads the JSON reply into ResponseBuscarUsuarioDTO.
 * Unlike the POST services, it does not call createHttpHeadersAndRestTemplate first. It works with
 * the headers and template the base class already holds.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.usuario.ResponseBuscarUsuarioDTO;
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

public class ServicioDeBuscarUsuario extends ServiciosBasePelraTor {
	
	//******************************************************************************
    //**                          CAMPOS DE LA CLASE
    //******************************************************************************
	private String _idSesion;
	private String _strBusq;
	
	//******************************************************************************
    //**                          CONSTRUCTORES
    //******************************************************************************
	public ServicioDeBuscarUsuario(Locale locale,
								   String idSesion,
								   String strBusq
									) {
		super(locale);
				
		_idSesion=idSesion;
		_strBusq=strBusq;
	}
	
	//******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS
    //******************************************************************************

	public ResponseBuscarUsuarioDTO buscarUsuarios () throws UnauthorizedException, WebServiceStatusFailException {
		ResponseBuscarUsuarioDTO response = null;

		try {
			String rest = LOGIN_API_URL;

			// Paired by index with nombreParam below, so "strBusq" carries _strBusq and "idSesion"
			// carries _idSesion. Both arrays must keep the same length and order.
			Object[] prueba={"Usuario",
                    "buscar",
                    _idSesion,
                    _strBusq
                    };
            
            String[]nombreParam={"s",
                    "fc",
                    "idSesion",
                    "strBusq"
                    };

			List<Object> values=new ArrayList<Object>();
			values.addAll(Arrays.asList(prueba));

			List<String> keys=new ArrayList<String>(Arrays.asList(nombreParam));

			// Starts empty and goes to restQueryString and then to the request as URI template
			// variables, so whatever the builder adds is used when the URL is expanded.
			List<Object> params = new ArrayList<Object>();
			
			rest+="?"+restQueryString(keys.toArray(new String[keys.size()]),
					values.toArray(),params);
			

			response = genericBuscarEquipoRequest(rest,
					params);
		} catch (RestClientException e) {
			// A message containing "401" becomes UnauthorizedException; other failures pass
			// through unchanged.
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
	protected ResponseBuscarUsuarioDTO genericBuscarEquipoRequest(String rest, List<Object> params) {
		ResponseBuscarUsuarioDTO response = null;
        ResponseEntity<ResponseBuscarUsuarioDTO> httpResponse;

        try {
            // Works on the headers the base class holds; nothing here recreates them before adding
            // the base headers.
            agregarCabeceras(getRequestHeaders());

            // The GET carries no body, only the headers.
            HttpEntity<Object> requestEntity = new HttpEntity<Object>(getRequestHeaders());
            
            // Lets Gson read the JSON reply into ResponseBuscarUsuarioDTO.
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

            // buscarUsuarios always passes a list, so the first branch is the one it reaches. Its
            // elements fill any URI template placeholders in rest, and the null branch sends the
            // URL without variables.
            if (params != null)
                httpResponse = getRestTemplate().exchange(rest,
                        HttpMethod.GET, requestEntity, ResponseBuscarUsuarioDTO.class, params.toArray());
            else
                httpResponse = getRestTemplate().exchange(rest,
                        HttpMethod.GET, requestEntity, ResponseBuscarUsuarioDTO.class);

            // Any status other than 200 raises WebServiceStatusFailException instead of returning
            // the body.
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
