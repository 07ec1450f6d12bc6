/*
 * Changes the scheduled date and time of a match by POSTing form fields to the inherited
 * LOGIN_API_URL and mapping the reply to ResponseCambiarHoraPartidoDTO. The constructor stores the
 * session, match id, date value and time string, and replaces a null league type with MODESTO.
 * cambiarHora builds seven parallel names and values, with the league type sent through
 * getCampo(). cambiarHoraPartidoRequestPost then prepares headers and the RestTemplate, posts, and
 * rejects any status other than 200. A RestClientException whose message contains "401" becomes
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.partido;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.ResponseCambiarHoraPartidoDTO;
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

public class ServicioDeCambiarHoraPartido  extends ServiciosBasePelraTor {

    private String _idSesion;
    private Integer _idPartido;
    private Long _fecha;
    private String _hora;
    private LigaDTO.TiposLigaConstantesDTO _tipo;

    public ServicioDeCambiarHoraPartido(Locale locale, String idSesion, Integer idPartido, Long fecha, String hora, LigaDTO.TiposLigaConstantesDTO tipo) {
        super(locale, Boolean.valueOf(true));

        _idSesion = idSesion;
        _idPartido = idPartido;
        _fecha = fecha;
        _hora = hora;

        // Because of this default, _tipo is never null, so _tipo.getCampo() in cambiarHora can be
        // called safely on this field.
        if(tipo == null){
            _tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
        } else {
            _tipo = tipo;
        }
    }


    @SneakyThrows
    private ResponseCambiarHoraPartidoDTO cambiarHoraPartidoRequestPost(String pUrl, String[] pParamNames, Object[] pParamValues) {

        ResponseEntity<ResponseCambiarHoraPartidoDTO> response;

        try {
            // Runs before the headers are read or changed. The form content type is set last so it
            // overrides anything agregarCabeceras set.
            createHttpHeadersAndRestTemplate(true);
            agregarCabeceras(getRequestHeaders());
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);


            MultiValueMap<String, Object> params = postMultiValueParams(pParamNames, pParamValues);
            HttpEntity<?> request = new HttpEntity<>(params, getRequestHeaders());

            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

            response = getRestTemplate().exchange(pUrl, HttpMethod.POST, request, ResponseCambiarHoraPartidoDTO.class);
            // Only 200 OK passes; any other status, even another 2xx, throws
            // WebServiceStatusFailException.
            if (response.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        } catch (RestClientException e) {

            throw e;

        }

        return response.getBody();
    }

    public ResponseCambiarHoraPartidoDTO cambiarHora() throws UnauthorizedException, WebServiceStatusFailException {

        String url = LOGIN_API_URL;

        try {
            // Values must keep the order of the names below. For example, index 2 is the league
            // field under "tipo" and index 6 is _hora under "hora".
            Object[] _paramValues = {"Partido", "cambiarHora", _tipo.getCampo(), _idSesion, _idPartido, _fecha, _hora};

            return cambiarHoraPartidoRequestPost(url,
                    new String[]{"s", "fc", "tipo", "idSesion", "idPartido", "fecha", "hora"}, _paramValues);
        } catch (RestClientException e) {
            // A 401 is recognised only by that text in the message; all other client errors are
            // rethrown.
            if (e.getMessage().contains("401")) {
                throw new UnauthorizedException();
            }
            throw e;
        }
    }

}
