package com.pelrator.mobile.servicios.foto;

import android.util.Log;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.foto.ResponseSubirFotoDTO;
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

/**
 * Servicios de subida de foto utilizando Spring Rest Template.
 *
 *
 */
public class ServicioDeSubirFoto extends ServiciosBasePelraTor {

    /**
     * Identificador de la sesión.
     */
    private String _idSesion;
    /**
     * Identificador del partido.
     */
    private String _idPartido;
    /**
     * Texto
     */
    private String _titulo;
    /**
     * Facebook
     */
    private String _facebook;
    /**
     * Twitter
     */
    private String _twitter;
    /**
     * Tipo de liga
     */
    private TiposLigaConstantesDTO _tipo;
    /**
     * Foto
     */
    private File _foto;

    /**
     * The texto parameter is stored as _titulo and sent as "titulo"; a null league type falls back
     * to MODESTO.
     */
    public ServicioDeSubirFoto(Locale locale, String idSesion, String idPartido, String texto, String facebook, String twitter, TiposLigaConstantesDTO tipo, File foto) {
        super(locale, true);
        _idSesion = idSesion;
        _idPartido = idPartido;
        _titulo = texto;
        _facebook = facebook;
        _twitter = twitter;
        _foto = foto;
        if (tipo == null) {
            _tipo = TiposLigaConstantesDTO.MODESTO;
        } else {
            _tipo = tipo;
        }
    }

    /**
     * Envia la foto en una peticion POST multipart y devuelve el cuerpo de la respuesta.
     *
     * @param url Direccion del servicio
     * @param parameterNames Nombre de los parametros
     * @param parameterValues Valores de los parametros
     * @return Respuesta de la subida
     */
    @SneakyThrows
    private ResponseSubirFotoDTO sendRequestPost(String url, String[] parameterNames, Object[] parameterValues) {
        ResponseSubirFotoDTO responseObject = null;
        ResponseEntity<ResponseSubirFotoDTO> responseEntity = null;
        try {
            // Create a new RestTemplate instance
            createHttpHeadersAndRestTemplate(true);

            // Add the common headers
            agregarCabeceras(getRequestHeaders());
            // Accepts either a JSON or a PNG response; the response is still converted to
            // ResponseSubirFotoDTO.
            List<MediaType> mediaTypes = new ArrayList<MediaType>();
            mediaTypes.add(new MediaType("application", "json"));
            mediaTypes.add(new MediaType("image", "png"));
            getRequestHeaders().setAccept(mediaTypes);

            // Build the form parameters
            MultiValueMap<String, Object> params = postMultiValueParamsFoto(parameterNames, parameterValues);
            //Add the file handle to the body
            FileSystemResource resource = new FileSystemResource(_foto);
            // The photo part is sent under the form field name "Filedata".
            params.add("Filedata", resource);

            // Set after the body is built and before the HttpEntity is created, so the entity
            // carries the multipart content type instead of a URL-encoded one.
            getRequestHeaders().setContentType(MediaType.MULTIPART_FORM_DATA);

            // Create the HttpEntity instance
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(params, getRequestHeaders());
            // Add the message converters
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            // FormHttpMessageConverter writes the multipart body, including the FileSystemResource
            // part.
            getRestTemplate().getMessageConverters().add(new FormHttpMessageConverter());
            // Get the response to the given request
            responseEntity = getRestTemplate().exchange(url, HttpMethod.POST, requestEntity, ResponseSubirFotoDTO.class);

			// Verify that the HTTP response's code is `200 OK`
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                // Escapes undeclared through @SneakyThrows, so enviarFoto's 401 check does not see
                // it.
                throw new WebServiceStatusFailException();
            } else {
                responseObject = responseEntity.getBody();
            }
        } catch (RestClientException ex) {
            // Rethrown so enviarFoto can translate a 401 into UnauthorizedException.
            throw ex;
        }
        return responseObject;
    }

    /**
     * Método para subir una foto.
     *
     * @return ResponseSubirFotoDTO con la respuesta de la subida
     * @throws UnauthorizedException
     */
    public ResponseSubirFotoDTO enviarFoto() throws UnauthorizedException, WebServiceStatusFailException {
        ResponseSubirFotoDTO respuesta = null;
        String url = LOGIN_API_URL;
        {
            try {
                // Here "tipo" comes third, unlike the other photo services; names and values are
                // paired by index, so both arrays must change together.
                Object[] parameterValues = {"Foto", "subir", _tipo.getCampo(), _idSesion, _idPartido, _titulo, _facebook, _twitter};
                respuesta = sendRequestPost(url, new String[]{"s", "fc", "tipo", "idSesion", "idPartido", "titulo", "facebook", "twitter"}, parameterValues);
            } catch (RestClientException ex) {
                // Only a message containing "401" becomes UnauthorizedException; other errors
                // propagate unchanged.
                if (ex.getMessage().contains("401")) {
                    throw new UnauthorizedException();
                } else {
                    throw ex;
                }
            }
        }
        return respuesta;
    }

    /**
     * Construye los parametros para enviar en el metodo de una peticion post
     *
     * @param parameterNames Nombre de los parametros
     * @param parameterValues Valores de los parametros
     * @return Multivalue parameters, o null si no se pudieron construir
     */
    protected MultiValueMap<String, Object> postMultiValueParamsFoto(String[] parameterNames, Object[] parameterValues) {
        // Returns null when either array is null or their lengths differ, and in that case the
        // caller's params.add throws a NullPointerException.
        MultiValueMap<String, Object> params = null;

        if (parameterNames != null && parameterValues != null && parameterNames.length == parameterValues.length) {
            // LinkedMultiValueMap keeps insertion order, so the fields go out in array order,
            // followed by Filedata.
            MultiValueMap<String, Object> valores = new LinkedMultiValueMap<String, Object>();
            try {
                for (int i = 0; i < parameterNames.length; i++) {
                    valores.add(parameterNames[i], parameterValues[i]);
                }
                params = valores;
            } catch (Exception ex) {
                // On failure the error is only logged and null is returned.
                Log.e("ERROR CONTRUYENDO PARAMETROS PARA PETICION POST", ex.getMessage());
            }
        }

        return params;
    }
}
