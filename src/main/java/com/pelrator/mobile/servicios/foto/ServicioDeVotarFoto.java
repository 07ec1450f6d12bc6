package com.pelrator.mobile.servicios.foto;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.foto.ResponseVotarFotoDTO;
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

/**
 * Servicios de votacion de foto utilizando Spring Rest Template.
 *
 *
 */
public class ServicioDeVotarFoto extends ServiciosBasePelraTor {

    /**
     * Id de inicio de sesion
     */
    private String _idSesion;
    /**
     * Id de la foto a votar
     */
    private String _idFoto;
    /**
     * Voto emitido
     */
    private String _voto;
    /**
     * Tipo de liga
     */
    private TiposLigaConstantesDTO _tipo;

    /**
     * A null league type falls back to MODESTO, so votar can always call getCampo() on it.
     */
    public ServicioDeVotarFoto(Locale locale, String idSesion, String idFoto, String voto, TiposLigaConstantesDTO tipo) {
        super(locale, true);
        _idSesion = idSesion;
        _idFoto = idFoto;
        _voto = voto;
        if (tipo == null) {
            _tipo = TiposLigaConstantesDTO.MODESTO;
        } else {
            _tipo = tipo;
        }
    }

    /**
     * Envia la peticion POST y devuelve el cuerpo de la respuesta.
     *
     * @param url Direccion del servicio
     * @param parameterNames Nombre de los parametros
     * @param parameterValues Valores de los parametros
     * @return Respuesta de la votacion
     */
    @SneakyThrows
    private ResponseVotarFotoDTO sendRequestPost(String url, String[] parameterNames, Object[] parameterValues) {
        ResponseVotarFotoDTO responseObject = null;
        ResponseEntity<ResponseVotarFotoDTO> responseEntity = null;
        try {
            // Create a new RestTemplate instance
            createHttpHeadersAndRestTemplate(true);

            // Add the common headers
            agregarCabeceras(getRequestHeaders());
            // Send the parameters as a URL-encoded form
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            // Build the form parameters
            MultiValueMap<String, Object> params = postMultiValueParams(parameterNames, parameterValues);
            // Create the HttpEntity instance
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(params, getRequestHeaders());
            // Add the message converters
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            // Get the response to the given request
            responseEntity = getRestTemplate().exchange(url, HttpMethod.POST, requestEntity, ResponseVotarFotoDTO.class);
			// Verify that the HTTP response's code is `200 OK`
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                // Escapes undeclared through @SneakyThrows, bypassing the 401 mapping in votar.
                throw new WebServiceStatusFailException();
            } else {
                responseObject = responseEntity.getBody();
            }
        } catch (RestClientException ex) {
            // Rethrown unchanged so votar can check the message for 401.
            throw ex;
        }
        return responseObject;
    }

    /**
     * Método para votar una foto.
     *
     * @return ResponseVotarFotoDTO con la respuesta de la votacion
     * @throws UnauthorizedException
     */
    public ResponseVotarFotoDTO votar() throws UnauthorizedException, WebServiceStatusFailException {
        ResponseVotarFotoDTO respuesta = null;
        String url = LOGIN_API_URL;
        {
            try {
                // The vote value comes last, after the league field, and is paired by index with
                // "voto".
                Object[] parameterValues = {"Foto", "votar", _idSesion, _idFoto, _tipo.getCampo(), _voto};
                respuesta = sendRequestPost(url, new String[]{"s", "fc", "idSesion", "idFoto", "tipo", "voto"}, parameterValues);
            } catch (RestClientException ex) {
                // Only a message containing "401" becomes UnauthorizedException; any other client
                // error is rethrown.
                if (ex.getMessage().contains("401")) {
                    throw new UnauthorizedException();
                } else {
                    throw ex;
                }
            }
        }
        return respuesta;
    }
}
