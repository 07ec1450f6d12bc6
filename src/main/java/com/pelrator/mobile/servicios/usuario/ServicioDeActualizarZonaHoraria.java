/*
 * Changes the stored time zone of the signed-in user. cambiarZonaHoraria pairs four names with
 * four values by position. It posts them to LOGIN_API_URL through the inherited genericRequestPost
 * and returns that BaseDTO.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import org.springframework.web.client.RestClientException;

public class ServicioDeActualizarZonaHoraria extends ServiciosBasePelraTor {
    //******************************************************************************
    //**                          CAMPOS DE LA CLASE
    //******************************************************************************
    private String _idSesion;
    private String _zonaHoraria;
    
    //******************************************************************************
    //**                          CONSTRUCTORES
    //******************************************************************************
    public ServicioDeActualizarZonaHoraria(Locale locale,
    		 						  	   String idSesion,
		 							  	   String zonaHoraria) {
    	super(locale,true);
    	
    	_idSesion=idSesion;
    	_zonaHoraria=zonaHoraria;
    }
    
    //******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS
    //******************************************************************************
    public BaseDTO cambiarZonaHoraria () throws UnauthorizedException, WebServiceStatusFailException {
    	BaseDTO response = null;
        
        try {
            String rest = LOGIN_API_URL;
       
            // Matched by index with nombreParam: "s" gets "Usuario", "fc" gets
            // "actualizarZonaHoraria", "idSesion" gets _idSesion and "zonaHoraria" gets
            // _zonaHoraria. Adding a value means adding its name at the same position.
            Object[] prueba={"Usuario",
                "actualizarZonaHoraria",
                _idSesion,
                _zonaHoraria
                };
            
    		String[]nombreParam={"s",
    				"fc",
    				"idSesion",
    				"zonaHoraria"
    				};
        
            response = genericRequestPost(rest, nombreParam, prueba);
            
        } catch (RestClientException e) {
            // Only the message text decides: one containing "401" becomes UnauthorizedException,
            // and anything else is rethrown unchanged.
            if (e.getMessage().contains("401"))
                throw new UnauthorizedException();
            else
                throw e;
        }
        return response;
    }

}
