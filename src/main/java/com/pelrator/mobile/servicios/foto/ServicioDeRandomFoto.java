package com.pelrator.mobile.servicios.foto;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.foto.RandomPhotoDTO;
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
 * Servicios de obtencion de foto aleatoria utilizando Spring Rest Template.
 *
 *
 */
public class ServicioDeRandomFoto extends ServiciosBasePelraTor {

    /**
     * Id de inicio de sesion
     */
    private String _idSesion;
    /**
     * Tipo de foto solicitada
     */
    private String _tipo;

    /**
     * There is no league type here, and tipo is sent as it is, even when null.
     */
    public ServicioDeRandomFoto(Locale locale, String idSesion, String tipo) {
        super(locale, true);
        _idSesion = idSesion;
        _tipo = tipo;
    }

    /**
     * Envia la peticion POST y devuelve el cuerpo de la respuesta.
     *
     * @param url Direccion del servicio
     * @param parameterNames Nombre de los parametros
     * @param parameterValues Valores de los parametros
     * @return Foto aleatoria devuelta por el servicio
     */
    @SneakyThrows
    private RandomPhotoDTO sendRequestPost(String url, String[] parameterNames, Object[] parameterValues) {
        RandomPhotoDTO responseObject = null;
        ResponseEntity<RandomPhotoDTO> responseEntity = null;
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
            responseEntity = getRestTemplate().exchange(url, HttpMethod.POST, requestEntity, RandomPhotoDTO.class);
			// Verify that the HTTP response's code is `200 OK`
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                // Escapes undeclared through @SneakyThrows, bypassing the 401 mapping in
                // obtenerRandomFoto.
                throw new WebServiceStatusFailException();
            } else {
                responseObject = responseEntity.getBody();
            }
        } catch (RestClientException ex) {
            throw ex;
        }
        return responseObject;
    }

    /**
     * Método para obtener una foto aleatoria.
     *
     * @return URL de la foto, o null si no hay respuesta
     * @throws UnauthorizedException
     */
    public String obtenerRandomFoto() throws UnauthorizedException, WebServiceStatusFailException {
        RandomPhotoDTO respuesta = null;
        // This call alone uses the RANDOMPHOTO endpoint instead of LOGIN_API_URL.
        String url = GlobalValues.RANDOMPHOTO.getUrl();
        String foto = null;
        {
            try {
                // Only four parameters, paired by index with "s", "fc", "idSesion", "tipo".
                Object[] parameterValues = {"Foto", "randomFoto", _idSesion, _tipo};
                respuesta = sendRequestPost(url, new String[]{"s", "fc", "idSesion", "tipo"}, parameterValues);
                // A 200 response with no body gives a null DTO, and in that case null is returned
                // instead of a URL.
                if (respuesta != null) {
                    foto = respuesta.getUrl();
                }
            } catch (RestClientException ex) {
                // Only a message containing "401" becomes UnauthorizedException; every other error
                // is rethrown.
                if (ex.getMessage().contains("401")) {
                    throw new UnauthorizedException();
                } else {
                    throw ex;
                }
            }
        }
        return foto;
    }

}
