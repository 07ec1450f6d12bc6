/*
 * Fetches notifications for a session by POSTing form fields s=Notificacion, fc=objeto and
 * idSesion to the inherited LOGIN_API_URL, and maps the reply to ResponseNotificacionDTO.
 * obtenerNotificaciones builds the names and values, and sendRequestPost sets up headers and the
 * RestTemplate on each call, then posts. A status other than 200 raises
 * WebServiceStatusFailException. A RestClientException whose message contains "401" is turned into
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.notificacion;

import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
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

public class ServicioObjetoDeNotificacion extends ServiciosBasePelraTor {

    private String _idSesion;

    public ServicioObjetoDeNotificacion(Locale locale, String idSesion) {
        super(locale, Boolean.valueOf(true));

        _idSesion = idSesion;
    }

    @SneakyThrows
    private ResponseNotificacionDTO sendRequestPost(String pUrl, String[] pParamNames, Object[] pParamValues) {

        ResponseEntity<ResponseNotificacionDTO> response;

        try {
            // This must run before the headers are read. Content-Type is set after
            // agregarCabeceras so that form encoding is what goes out.
            createHttpHeadersAndRestTemplate(true);
            agregarCabeceras(getRequestHeaders());
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);


            // The value at each index is sent under the name at the same index. Three names match
            // three values.
            MultiValueMap<String, Object> params = postMultiValueParams(pParamNames, pParamValues);
            HttpEntity<?> request = new HttpEntity<>(params, getRequestHeaders());

            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

            response = getRestTemplate().exchange(pUrl, HttpMethod.POST, request, ResponseNotificacionDTO.class);
            // Only 200 OK is accepted; any other status returned here throws.
            if (response.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        } catch (RestClientException e) {

            throw e;

        }

        return response.getBody();
    }

    public ResponseNotificacionDTO obtenerNotificaciones() throws UnauthorizedException, WebServiceStatusFailException {

        String url = LOGIN_API_URL;

        try {
            Object[] _paramValues = {"Notificacion", "objeto", _idSesion};

            return sendRequestPost(url, new String[]{"s", "fc", "idSesion"}, _paramValues);

        } catch (RestClientException e) {
            // Unauthorized is detected only by the text 401 in the exception message; other
            // failures are rethrown as they are.
            if (e.getMessage().contains("401")) {
                throw new UnauthorizedException();
            }
            throw e;
        }
    }
}
