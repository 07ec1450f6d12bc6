/*
 * Asks the web service to delete a comment by sending a form-encoded POST with service
 * "Comentario" and function "borrar". The constructor stores the session, the comment and match
 * ids and the league type, and uses MODESTO when the type is null. enviarDenuncia builds the
 * parallel parameter arrays and hands them to sendRequestPost, which prepares the headers and rest
 * template, sends the form and returns the decoded body. A RestClientException whose message
 * contains "401" becomes UnauthorizedException, and a non-200 status becomes
 * WebServiceStatusFailException.
 */
package com.pelrator.mobile.servicios.comentario;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.comentario.ResponseBorrarComentarioDTO;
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

public class ServicioDeBorrarComentario extends ServiciosBasePelraTor {
    
    private String _idSesion;
    private Integer _idComentario;
    private Integer _idPartido;
    private TiposLigaConstantesDTO _tipo;

    public ServicioDeBorrarComentario(Locale locale, String idSesion, Integer idComentario, Integer idPartido, TiposLigaConstantesDTO tipo) {
        super(locale, true);
        _idSesion = idSesion;
        _idComentario = idComentario;
        _idPartido = idPartido;
        if(tipo == null)
            _tipo = TiposLigaConstantesDTO.MODESTO;
        else
            _tipo = tipo;
    }

    @SneakyThrows
    private ResponseBorrarComentarioDTO sendRequestPost(String url, String[] paramKeys,
            Object[] paramValues) {
        ResponseEntity<ResponseBorrarComentarioDTO> response;
        HttpEntity<MultiValueMap<String, String>> request;

        // Construccion peticion al WS.
        try {
            createHttpHeadersAndRestTemplate(true);
            agregarCabeceras(getRequestHeaders());
            // With the form content type, the MultiValueMap body is written as url-encoded
            // key=value pairs.
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);

            // Each key is paired with the value at the same index to form the fields of the body.
            MultiValueMap<String, String> formData = postMultiValueParams(paramKeys, paramValues);

            // Preparar la peticion POST
            request = new HttpEntity<MultiValueMap<String, String>>( formData, getRequestHeaders());

            // Gson reads the JSON reply into ResponseBorrarComentarioDTO.
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());
            response = getRestTemplate().exchange(url, HttpMethod.POST, request, ResponseBorrarComentarioDTO.class);

            if (response.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        }catch (RestClientException e) {
            // The exception is rethrown untouched so that enviarDenuncia can check its message for
            // a 401.
            throw e;
        }

        return response.getBody();
    }

    public ResponseBorrarComentarioDTO enviarDenuncia() throws UnauthorizedException, WebServiceStatusFailException {
        String url = LOGIN_API_URL;

        try{
            // Construccion peticion al WS.
            String[] fields = {"s",
                    "fc",
                    "tipo",
                    "idSesion",
                    "idComentario",
                    "idPartido"};
            Object[] values = {"Comentario",
                    "borrar",
                    _tipo.getCampo(), _idSesion, _idComentario, _idPartido};

            // Fields and values pair by index; for example, "fc" carries "borrar", which selects
            // the delete function.
            return sendRequestPost(url, fields, values);
        }catch(RestClientException e){
            //Se produjo un 401 u otro status fuera del 2xx
            if(e.getMessage().contains( "401"))
                throw new UnauthorizedException();
            else {
                throw e;
            }
        }
    }
}
