package com.pelrator.mobile.servicios.foto;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.foto.ResponseListaFotoDTO;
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
 * Servicios de listado de fotos utilizando Spring Rest Template.
 *
 *
 */
public class ServicioDeListarFotos extends ServiciosBasePelraTor {

    /**
     * Id de inicio de sesion
     */
    private String _idSesion;
    /**
     * Id del partido cuyas fotos se listan
     */
    private String _idPartido;
    /**
     * Tipo de liga
     */
    private TiposLigaConstantesDTO _tipo;

    /**
     * A null league type falls back to MODESTO, so obtenerFotos can always call getCampo() on it.
     */
    public ServicioDeListarFotos(Locale locale, String idSesion, String idPartido, TiposLigaConstantesDTO tipo) {
        super(locale, true);
        _idSesion = idSesion;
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
     * @return Lista de fotos devuelta por el servicio
     */
    @SneakyThrows
    private ResponseListaFotoDTO sendRequestPost(String url, String[] parameterNames, Object[] parameterValues) {
        ResponseListaFotoDTO responseObject = null;
        ResponseEntity<ResponseListaFotoDTO> responseEntity = null;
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
            responseEntity = getRestTemplate().exchange(url, HttpMethod.POST, requestEntity, ResponseListaFotoDTO.class);

			// Verify that the HTTP response's code is `200 OK`
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                // Escapes undeclared through @SneakyThrows, bypassing the 401 check in
                // obtenerFotos.
                throw new WebServiceStatusFailException();
            } else {
                responseObject = responseEntity.getBody();
            }
        } catch (RestClientException ex) {
            // Rethrown unchanged so obtenerFotos can check the message for 401.
            throw ex;
        }
        return responseObject;
    }

    /**
     * Método para obtener las fotos de un partido.
     *
     * @return ResponseListaFotoDTO con la lista de fotos
     * @throws UnauthorizedException
     */
    public ResponseListaFotoDTO obtenerFotos() throws UnauthorizedException {
        ResponseListaFotoDTO respuesta = null;
        String url = LOGIN_API_URL;
        {
            try {
                // Paired by index with the names on the next line; both arrays must keep five
                // entries in the same order.
                Object[] parameterValues = {"Foto", "lista", _idSesion, _idPartido, _tipo.getCampo()};
                respuesta = sendRequestPost(url, new String[]{"s", "fc", "idSesion", "idPartido", "tipo"}, parameterValues);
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
