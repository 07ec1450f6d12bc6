/*
 * Casts a vote on a comment through the web service using a form-encoded POST with service
 * "Comentario" and function "votar". The constructor stores the session, comment id, vote and
 * league type, and uses MODESTO when no type is given. votar converts the Boolean vote to 1 or 0,
 * builds the parallel parameter arrays and calls sendRequestPost. sendRequestPost prepares the
 * headers, form body and converters, sends the request and returns the decoded
 * ResponseVotarComentarioDTO. A non-200 status raises WebServiceStatusFailException, and a
 * RestClientException whose message contains "401" becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.comentario;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.comentario.ResponseVotarComentarioDTO;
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

public class ServicioDeVotarComentario extends ServiciosBasePelraTor {
    
    private String _idSesion;
    private Integer _idComentario;
    /**
     * This must be non-null by the time votar runs, because it is unboxed there.
     */
    private Boolean _voto;
    private TiposLigaConstantesDTO _tipo;

    public ServicioDeVotarComentario(Locale locale, String idSesion, Integer idComentario, Boolean voto, TiposLigaConstantesDTO tipo) {
        super(locale, true);
        _idSesion = idSesion;
        _idComentario = idComentario;
        _voto = voto;
        if(tipo == null)
            _tipo = TiposLigaConstantesDTO.MODESTO;
        else
            _tipo = tipo;
    }
    
    @SneakyThrows
    private ResponseVotarComentarioDTO sendRequestPost(String url, String[] paramKeys,
            Object[] paramValues) {
        ResponseEntity<ResponseVotarComentarioDTO> response;
        HttpEntity<MultiValueMap<String, String>> request;

        // Construccion peticion al WS.
        try {
            createHttpHeadersAndRestTemplate(true);
            agregarCabeceras(getRequestHeaders());
            // With the form content type, the MultiValueMap body goes out as url-encoded pairs.
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);

            MultiValueMap<String, String> formData = postMultiValueParams(paramKeys, paramValues);
            
            // Preparar la peticion POST
            request = new HttpEntity<MultiValueMap<String, String>>( formData, getRequestHeaders());

            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());
            response = getRestTemplate().exchange(url, HttpMethod.POST, request, ResponseVotarComentarioDTO.class);

            // Any status other than 200 OK is treated as a failure.
            if (response.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        }catch (RestClientException e) {
            throw e;
        }

        return response.getBody();
    }
    
    public ResponseVotarComentarioDTO votar() throws UnauthorizedException, WebServiceStatusFailException {
        String url = LOGIN_API_URL;

        try{
            // Construccion peticion al WS.
            String[] fields = {"s", 
                    "fc",
                    "tipo",
                    "idSesion",
                    "idComentario",
                    "voto"};
            // The vote is sent as a number, with true becoming 1 and false becoming 0; a null
            // _voto throws NullPointerException on unboxing.
            Integer voto = _voto ? 1 : 0;
            // Values are paired by index with fields, so "voto" gets the 1 or 0 computed above.
            Object[] values = {"Comentario",
                    "votar",
                    _tipo.getCampo(), _idSesion, _idComentario, voto};

            return sendRequestPost(url, fields, values);
        }catch(RestClientException e){
            //Se produjo un 401 u otro status fuera del 2xx
            if(e.getMessage().contains( "401"))
                throw new UnauthorizedException();
            else {
                // Failures that do not mention "401" are rethrown unchanged.
                throw e;
            }
        }
    }
    
}
