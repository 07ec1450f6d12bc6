package com.pelrator.mobile.servicios.foto;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.foto.ResponseBorrarFotoDTO;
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
 * Servicios de borrado de foto utilizando Spring Rest Template.
 *
 *
 */
public class ServicioDeBorrarFoto extends ServiciosBasePelraTor {

    /**
     * Id de inicio de sesion
     */
    private String _idSesion;
    /**
     * Id de la foto a borrar
     */
    private String _idFoto;
    /**
     * Id del partido relacionado con la foto
     */
    private String _idPartido;
    /**
     * Tipo de liga
     */
    private TiposLigaConstantesDTO _tipo;

    /**
     * A null league type falls back to MODESTO, so borrarFoto can always call getCampo() on it.
     */
    public ServicioDeBorrarFoto(Locale locale, String idSesion, String idFoto, String idPartido, TiposLigaConstantesDTO tipo) {
        super(locale, true);
        _idSesion = idSesion;
        _idFoto = idFoto;
        _idPartido = idPartido;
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
     * @return Respuesta del borrado
     */
    @SneakyThrows
    private ResponseBorrarFotoDTO sendRequestPost(String url, String[] parameterNames, Object[] parameterValues) {
        // Stays null only when the request fails; a 200 with an empty body is also returned as
        // null.
        ResponseBorrarFotoDTO responseObject = null;
        ResponseEntity<ResponseBorrarFotoDTO> responseEntity = null;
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
            responseEntity = getRestTemplate().exchange(url, HttpMethod.POST, requestEntity, ResponseBorrarFotoDTO.class);
			// Verify that the HTTP response's code is `200 OK`
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                // @SneakyThrows lets this checked exception escape undeclared, so callers of
                // borrarFoto get it without a throws clause and the 401 check below never sees it.
                throw new WebServiceStatusFailException();
            } else {
                responseObject = responseEntity.getBody();
            }
        } catch (RestClientException ex) {
            // Rethrown unchanged so borrarFoto can inspect the message for the 401 status.
            throw ex;
        }
        return responseObject;
    }

    /**
     * Método para borrar una foto.
     *
     * @return ResponseBorrarFotoDTO con la respuesta del borrado
     * @throws UnauthorizedException
     */
    public ResponseBorrarFotoDTO borrarFoto() throws UnauthorizedException {
        ResponseBorrarFotoDTO respuesta = null;
        String url = LOGIN_API_URL;
        {
            try {
                // Values must stay in the same order as the names on the next line; they are
                // paired by index, e.g. "s"="Foto" and "fc"="borrar".
                Object[] parameterValues = {"Foto", "borrar", _idSesion, _idFoto, _tipo.getCampo(), _idPartido};
                respuesta = sendRequestPost(url, new String[]{"s", "fc", "idSesion", "idFoto", "tipo", "idPartido"}, parameterValues);
            } catch (RestClientException ex) {
                // A 401 is detected by text in the message, so any other error whose message
                // contains "401" is also reported as UnauthorizedException.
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
