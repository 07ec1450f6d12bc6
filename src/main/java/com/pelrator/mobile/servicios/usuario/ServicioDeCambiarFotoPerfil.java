/*
 * Uploads a new profile photo for the session's user as a multipart POST and returns the updated
 * profile data. enviarFoto names the service, the function and the session id. sendRequestPost
 * prepares headers accepting JSON or PNG and builds the text parts with postMultiValueParamsFoto.
 * It then adds the photo file as part "Filedata" and posts to LOGIN_API_URL. A 401 in an exception
 * message becomes UnauthorizedException, and any status other than 200 becomes
 * WebServiceStatusFailException.
 */
package com.pelrator.mobile.servicios.usuario;

import android.util.Log;

import com.pelrator.mobile.model.usuario.ResponsePerfilUsuarioDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import lombok.SneakyThrows;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServicioDeCambiarFotoPerfil extends ServiciosBasePelraTor {
    //******************************************************************************
    //**                          CAMPOS DE LA CLASE
    //******************************************************************************
    private String _idSesion;
    /**
     * Wrapped in a FileSystemResource and sent as the "Filedata" part.
     */
    private File _foto;
    
    //******************************************************************************
    //**                          CONSTRUCTORES
    //******************************************************************************
    public ServicioDeCambiarFotoPerfil(Locale locale,
    		 						  	String idSesion,
    		 						  	File foto) {
    	super(locale,true);
    	
    	_idSesion=idSesion;
    	_foto=foto;
    }
    
    //******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS
    //******************************************************************************
    public ResponsePerfilUsuarioDTO enviarFoto () throws UnauthorizedException, WebServiceStatusFailException {
    	ResponsePerfilUsuarioDTO response = null;
        
        try {
            String rest = LOGIN_API_URL;
       
            // Paired by index with nombreParam: "s" with "Usuario", "fc" with "cambiarFotoPerfil"
            // and "idSesion" with _idSesion. The photo itself is not in this array.
            Object[] prueba={"Usuario",
                "cambiarFotoPerfil",
                _idSesion
                };
            
    		String[]nombreParam={"s",
    				"fc",
    				"idSesion"
    				};

            response = sendRequestPost(rest, nombreParam,prueba);
            
        } catch (RestClientException e) {
            // A message containing "401" becomes UnauthorizedException; any other
            // RestClientException is rethrown unchanged.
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
    private ResponsePerfilUsuarioDTO sendRequestPost ( String rest,String[]nombreParam,Object[] prueba) {
        ResponsePerfilUsuarioDTO response = null;
        ResponseEntity<ResponsePerfilUsuarioDTO> httpResponse;

        try {

            // Runs before the headers and template are read below, so the later steps work on what
            // it leaves in place.
            createHttpHeadersAndRestTemplate(true);

            agregarCabeceras(getRequestHeaders());
            
            List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        
        	acceptableMediaTypes.add(new MediaType("application", "json"));
        	acceptableMediaTypes.add(new MediaType("image", "png"));        

        	// Accept lists both JSON and PNG, but the reply is still read as
        	// ResponsePerfilUsuarioDTO.
        	getRequestHeaders().setAccept(acceptableMediaTypes);
            
            MultiValueMap<String, Object> parameters;
            parameters = postMultiValueParamsFoto(nombreParam, prueba);
            
            // Added after the text fields, and the map keeps insertion order, so the file part
            // comes after s, fc and idSesion.
            parameters.add("Filedata", new FileSystemResource(_foto));

            // Set after agregarCabeceras, so multipart/form-data is the content type actually
            // sent.
            getRequestHeaders().setContentType(MediaType.MULTIPART_FORM_DATA);
            
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(parameters,
                    getRequestHeaders());
            
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            // The form converter writes the map, including the file resource, as the multipart
            // body; Gson reads the JSON reply.
            getRestTemplate().getMessageConverters().add(new FormHttpMessageConverter());

            httpResponse = getRestTemplate().exchange(rest,
                    HttpMethod.POST, requestEntity, ResponsePerfilUsuarioDTO.class);


            // Any status other than 200 raises WebServiceStatusFailException rather than returning
            // the body.
            if (httpResponse.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        } catch (RestClientException e) {
            
            throw e;
        }

        // Reached only after a 200. The body may be null if the server sent none.
        response = httpResponse.getBody();
        return response;
    }
    
	/**
	 * Builds an ordered form map from parallel arrays, pairing key[i] with value[i] and keeping
	 * Object values so files can be added. It returns null when either array is null or their
	 * lengths differ, and also when adding an entry throws, after logging the message. Example:
	 * keys {"s","fc","idSesion"} with three values give three single-value entries in that order,
	 * while two keys with three values give null.
	 */
	protected MultiValueMap<String, Object> postMultiValueParamsFoto(String[] key, Object[] value) {
        MultiValueMap<String, Object> postMultiValueParams = null;
        if (key != null && value != null && key.length == value.length) {
            postMultiValueParams = new LinkedMultiValueMap<String, Object>();
            try {            	
                for (int i = 0; i < key.length; i++) {
                    postMultiValueParams.add(key[i], value[i]);
                }
            } catch (Exception e) {
                Log.e("ERROR CONTRUYENDO PARAMETROS PARA PETICION POST", e.getMessage());
                postMultiValueParams = null;
            }
        }
        return postMultiValueParams;
    }

}
