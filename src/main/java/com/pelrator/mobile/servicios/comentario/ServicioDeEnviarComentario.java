/*
 * Posts a new comment on a match to the web service as a form-encoded request with service
 * "Comentario" and function "enviar". The constructor keeps the session, match id, comment text,
 * the facebook and twitter values and the league type, which defaults to MODESTO when null.
 * enviarComentario builds parallel key and value arrays and passes them to sendRequestPost.
 * sendRequestPost sets the headers and content type, builds the form body, adds JSON and String
 * converters and sends the request. A non-200 status raises WebServiceStatusFailException, and
 * enviarComentario converts a RestClientException that mentions "401" into UnauthorizedException.
 */
package com.pelrator.mobile.servicios.comentario;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.comentario.ResponseEnviarComentarioDTO;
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

public class ServicioDeEnviarComentario extends ServiciosBasePelraTor {
    
    private String _idSesion;
    private Integer _idPartido;
    private String _comentario;
    private String _facebook;
    private String _twitter;
    private TiposLigaConstantesDTO _tipo;

    public ServicioDeEnviarComentario(Locale locale, String idSesion, Integer idPartido, 
            String comentario, String facebook, String twitter, TiposLigaConstantesDTO tipo) {
        super(locale, true);
        _idSesion = idSesion;
        _idPartido = idPartido;
        _comentario = comentario;
        _facebook = facebook;
        _twitter = twitter;
        if(tipo == null)
            _tipo = TiposLigaConstantesDTO.MODESTO;
        else
            _tipo = tipo;
    }

    @SneakyThrows
    private ResponseEnviarComentarioDTO sendRequestPost(String url, String[] paramKeys,
            Object[] paramValues) {
        ResponseEntity<ResponseEnviarComentarioDTO> response;
        HttpEntity<MultiValueMap<String, String>> request;

        // Construccion peticion al WS.
        try {
            createHttpHeadersAndRestTemplate(true);
            agregarCabeceras(getRequestHeaders());
            // With this content type, the form map is written as url-encoded key=value pairs.
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);

            // postMultiValueParams pairs each key with the value at the same index.
            MultiValueMap<String, String> formData = postMultiValueParams(paramKeys, paramValues);

            // Preparar la peticion POST
            request = new HttpEntity<MultiValueMap<String, String>>( formData, getRequestHeaders());

            // Gson reads the JSON reply into ResponseEnviarComentarioDTO.
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());
            response = getRestTemplate().exchange(url, HttpMethod.POST, request, ResponseEnviarComentarioDTO.class);

            // Only 200 OK is accepted; any other status that reaches this check fails.
            if (response.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        }catch (RestClientException e) {
            // The exception is rethrown as it is, because the 401 check happens in
            // enviarComentario.
            throw e;
        }

        return response.getBody();
    }

    public ResponseEnviarComentarioDTO enviarComentario() throws UnauthorizedException, WebServiceStatusFailException {
        String url = LOGIN_API_URL;

        try{
            // Construccion peticion al WS.
            String[] fields = {"s",
                    "fc",
                    "tipo",
                    "idSesion",
                    "idPartido",
                    "comentario",
                    "facebook",
                    "twitter"};
            // The order must match fields: index 5, "comentario", takes _comentario, and the last
            // two pairs carry _facebook and _twitter.
            Object[] values = {"Comentario",
                    "enviar",
                    _tipo.getCampo(), _idSesion, _idPartido, _comentario, _facebook, _twitter};

            return sendRequestPost(url, fields, values);
        }catch(RestClientException e){
            //Se produjo un 401 u otro status fuera del 2xx
            if(e.getMessage().contains( "401"))
                throw new UnauthorizedException();
            else {
                // Other client errors propagate unchanged as RestClientException.
                throw e;
            }
        }
    }
}
