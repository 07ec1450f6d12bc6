/*
 * Checks with the server whether a session id still belongs to a logged-in user. comprobarLogin
 * sends s, fc and idSesion as form fields through sendRequestPost. sendRequestPost prepares the
 * headers and template, posts to LOGIN_API_URL and reads the reply into
 * ResponseComprobarUsuarioDTO. Only a 200 reply returns its body, and a RestClientException whose
 * message contains 401 becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.usuario.ResponseComprobarUsuarioDTO;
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
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServicioDeComprobarUsuario extends ServiciosBasePelraTor {
    //******************************************************************************
    //**                          CAMPOS DE LA CLASE
    //******************************************************************************
    private String _idSesion;
    
    //******************************************************************************
    //**                          CONSTRUCTORES
    //******************************************************************************
    public ServicioDeComprobarUsuario(Locale locale,
    		 						  String idSesion) {
    	super(locale,true);
    	
    	_idSesion=idSesion;
    }
    
    //******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS
    //******************************************************************************
    public ResponseComprobarUsuarioDTO comprobarLogin () throws UnauthorizedException {
    	ResponseComprobarUsuarioDTO response = null;
        
        try {
            String rest = LOGIN_API_URL;
       
            // Paired by index with nombreParam: "s" with "Usuario", "fc" with "comprobar" and
            // "idSesion" with _idSesion.
            Object[] prueba={"Usuario",
                "comprobar",
                _idSesion
                };
            
    		String[]nombreParam={"s",
    				"fc",
    				"idSesion"
    				};
        
            response = sendRequestPost(rest, nombreParam,prueba);
            
        } catch (RestClientException e) {
            // Only the message text is checked; anything without "401" is rethrown unchanged.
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
    private ResponseComprobarUsuarioDTO sendRequestPost ( String rest,String[]nombreParam,Object[] prueba) {
        ResponseComprobarUsuarioDTO response = null;
        ResponseEntity<ResponseComprobarUsuarioDTO> httpResponse;

        try {

            // Runs before any header or template access below, so the later steps use what it
            // leaves in place.
            createHttpHeadersAndRestTemplate(true);

            agregarCabeceras(getRequestHeaders());
            
            // Set after agregarCabeceras, so form-urlencoded is the content type sent with the
            // POST.
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);

            MultiValueMap<String, String> parameters;
               
            parameters = postMultiValueParams(nombreParam,prueba);

            HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(parameters,
                    getRequestHeaders());
            
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            // RestTemplate uses the first converter that can read ResponseComprobarUsuarioDTO. The
            // String converter reads only into String, so the reply must be JSON to fill the DTO.
            getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

            httpResponse = getRestTemplate().exchange(rest,
                    HttpMethod.POST, requestEntity, ResponseComprobarUsuarioDTO.class);


            // Any status other than 200 raises WebServiceStatusFailException instead of returning
            // the body.
            if (httpResponse.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        } catch (RestClientException e) {
            
            throw e;
        }

        // Reached only after a 200. The body may be null for an empty reply.
        response = httpResponse.getBody();
        return response;
    }

}
