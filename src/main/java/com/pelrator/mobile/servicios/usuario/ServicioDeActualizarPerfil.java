/*
 * Sends a user's profile changes to the server as a form POST and returns the parsed profile
 * reply. actualizarPerfil lays out the session id, nick, names and both password values as two
 * parallel arrays and hands them to sendRequestPost. It maps a RestClientException that mentions
 * 401 to UnauthorizedException. sendRequestPost prepares the headers and template, builds the form
 * body with the inherited postMultiValueParams and posts it to LOGIN_API_URL. It accepts only a
 * 200 reply.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.usuario.ResponsePerfilUsuarioDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;
import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServicioDeActualizarPerfil extends ServiciosBasePelraTor {
    //******************************************************************************
    //**                          CAMPOS DE LA CLASE
    //******************************************************************************
    private String _idSesion;
    private String _nick;
    private String _nombre;
    private String _apellidos;
    /**
     * Both password values are sent unchanged as separate fields, and nothing here compares them.
     */
    private String _pass1;
    private String _pass2;
    
    //******************************************************************************
    //**                          CONSTRUCTORES
    //******************************************************************************
    public ServicioDeActualizarPerfil(Locale locale,
    		 						  String idSesion,
		 							  String nick,
									  String nombre,
									  String apellidos,
									  String pass1,
									  String pass2) {
    	super(locale,true);
    	
    	_idSesion=idSesion;
    	_nick=nick;
    	_nombre=nombre;
    	_apellidos=apellidos;
    	_pass1=pass1;
    	_pass2=pass2;
    }
    
    //******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS
    //******************************************************************************
    public ResponsePerfilUsuarioDTO actualizarPerfil () throws UnauthorizedException, WebServiceStatusFailException {
    	ResponsePerfilUsuarioDTO response = null;
        
        try {
            String rest = LOGIN_API_URL;
       
            // Entry i of this array is sent under name i of nombreParam, so the two arrays must
            // stay the same length and order; here eight values pair with eight names.
            Object[] prueba={"Usuario",
                "actualizarPerfil",
                _idSesion,
                _nick,
                _nombre,
                _apellidos,
                _pass1,
                _pass2
                };
            
    		String[]nombreParam={"s",
    				"fc",
    				"idSesion",
    				"nick",
    				"nombre",
    				"apellidos",
    				"pass1",
    				"pass2"
    				};
        
            // The URL has no query string here, so every value, including s and fc, travels in the
            // POST body.
            response = sendRequestPost(rest, nombreParam,prueba);
            
        } catch (RestClientException e) {
            // A message such as "401 Unauthorized" becomes UnauthorizedException; any other
            // RestClientException is rethrown as it is.
            if (e.getMessage().contains("401"))
                throw new UnauthorizedException();
            else
                throw e;
        }
        return response;
    }

    //******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS PRIVADOS
    //******************************************************************************
    @SneakyThrows
    private ResponsePerfilUsuarioDTO sendRequestPost ( String rest,String[]nombreParam,Object[] prueba ) {
        ResponsePerfilUsuarioDTO response = null;
        ResponseEntity<ResponsePerfilUsuarioDTO> httpResponse;

        try {

            // Runs before any header or template access below, so the later steps work on the
            // headers and template it leaves in place.
            createHttpHeadersAndRestTemplate(true);

            agregarCabeceras(getRequestHeaders());
            // Set after agregarCabeceras, so the form-urlencoded type is the one sent with this
            // request.
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);

            MultiValueMap<String, String> parameters;

            parameters = postMultiValueParams(nombreParam,prueba);

            HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(parameters,
                    getRequestHeaders());
            
            // Lets Gson read the JSON reply into ResponsePerfilUsuarioDTO.
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

            httpResponse = getRestTemplate().exchange(rest,
                    HttpMethod.POST, requestEntity, ResponsePerfilUsuarioDTO.class);


            // Any status other than 200, such as 204, is treated as a failure instead of returning
            // its body.
            if (httpResponse.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        } catch (RestClientException e) {
            
            throw e;
        }

        // Reached only after a 200. The body can still be null if the server sent none.
        response = httpResponse.getBody();
        return response;
    }

}
