/*
 * Keeps the Parse push installation's channel subscriptions in line with the notification settings
 * in a NotificacionDTO and the login saved in shared preferences. The one static method reads the
 * saved login and compares its user id with the idUsuario stored on the current ParseInstallation.
 * On a different user it unsubscribes every stored channel and subscribes again from the settings.
 * For the same user, and only when notifications are active, it subscribes or unsubscribes per
 * flag, then drops stored channels that match no saved team or league name. Channel names come
 * from ChannelsParse, and each path ends with its save call.
 */
package com.pelrator.mobile.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.base.LoginDTO;

import java.util.ArrayList;
import java.util.List;

public class ParseUtils {
/**
 * json supplies the classes, their items and each item's flags, while the saved login supplies the
 * user id and the team and league lists used for clean-up. A login must already be stored under
 * loginDTO in the pelrator preferences, because the code reads its profile, user, teams and
 * leagues directly.
 */
public static void sincronize(Context context, NotificacionDTO json){
        
        SharedPreferences sp = context.getSharedPreferences("pelrator",Context.MODE_PRIVATE);
        
        String loginSp = sp.getString("loginDTO", "");
        // Gson turns the stored JSON string back into a LoginDTO; the empty default is only used
        // when nothing was saved, and the lines after this need a real login.
        LoginDTO loginDTO = new Gson().fromJson(loginSp, LoginDTO.class);
        
        // The id from the saved profile decides both the guard below and which of the two branches
        // runs.
        Integer idUserSTL = loginDTO.getPerfil().getUsuario().getIduser();    
        Log.v(">>>>>>>>idUserSTL ", idUserSTL+"");
        // A null json or an id of -1 leaves the installation as it is: nothing is subscribed,
        // unsubscribed or saved.
        if(json != null && idUserSTL!= -1){

            
            // The name calls on this helper take the class index i and item index j1 from the
            // loops below, so they refer to items of the same json it was built with.
            ChannelsParse channelsPase = new ChannelsParse(json, idUserSTL);
            Log.v("ParseInstallation.getCurrentInstallation().getInt(idUsuario)",ParseInstallation.getCurrentInstallation().getInt("idUsuario")+"");
            if( ParseInstallation.getCurrentInstallation().getInt("idUsuario") != idUserSTL){//si el ID de usuario es diferente, borrar los canales y suscribir los nuevos
                String deviceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID); //identificador del dispositivo
                // Messages start switched on for the new user; the same-user path later sets
                // mensaje from the usuario item's recibidos flag.
                ParseInstallation.getCurrentInstallation().put("mensaje", true);
                // Storing the id makes the next call for the same user take the else branch.
                ParseInstallation.getCurrentInstallation().put("idUsuario", idUserSTL);
                ParseInstallation.getCurrentInstallation().put("UniqueId", deviceId); //para asociar un dispositivo a un usuario
                
                List<String> channelsActuales = ParseInstallation.getCurrentInstallation().getList("channels");
                // A fresh installation may have no channels list, so an empty list is used and the
                // unsubscribe loop does nothing.
                if (channelsActuales == null) {
                    channelsActuales = new ArrayList<String>();
                }
                for (int i = 0; i < channelsActuales.size(); i++) {
                    // The unsubscribes run in the background and errors are ignored. The list is
                    // emptied afterwards, so the contains checks below subscribe every wanted
                    // channel again.
                    ParsePush.unsubscribeInBackground(channelsActuales.get(i), new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                        }
                    });
                }
                channelsActuales = new ArrayList<String>();

                // Every item of every class is visited, and the class name picks the rule; on this
                // path classes other than ligas and equipos, including usuario, add nothing.
                for (int i = 0; i < json.getClases().size(); i++) {
                    for (int j1 = 0; j1 < json.getClases().get(i).getItems().size(); j1++) {
                        if(json.getClases().get(i).getNombre().equals("ligas")){
                            // With the list emptied, the contains checks never block a call here.
                            // Example: a liga item with resultados true gets getLeagueName(i, j1,
                            // false) and getLeagueName(i, j1, true); with resultados false it gets
                            // only the second.
                            if(json.getClases().get(i).getItems().get(j1).getAtributos().getResultados()&&!channelsActuales.contains(channelsPase.getLeagueName(i, j1, false))){
                                channelsPase.subscribre(channelsPase.getLeagueName(i, j1, false));   
                            }
                            if(!channelsActuales.contains(channelsPase.getLeagueName(i, j1, true))){
                                channelsPase.subscribre(channelsPase.getLeagueName(i, j1, true));   
                            }
                        }
                        if(json.getClases().get(i).getNombre().equals("equipos")){
                            // Example: a team item with comentarios and fotos true and resultados
                            // false gets three channels, the Com and Fot names and the name built
                            // with an empty prefix and true.
                            if(json.getClases().get(i).getItems().get(j1).getAtributos().getComentarios()&&!channelsActuales.contains(channelsPase.getTeamName("Com", i, j1, false))){
                                channelsPase.subscribre(channelsPase.getTeamName("Com", i, j1, false));   
                            }
                            if(json.getClases().get(i).getItems().get(j1).getAtributos().getFotos()&&!channelsActuales.contains(channelsPase.getTeamName("Fot", i, j1, false))){
                                channelsPase.subscribre(channelsPase.getTeamName("Fot", i, j1, false));   
                            }
                            if(json.getClases().get(i).getItems().get(j1).getAtributos().getResultados()&&!channelsActuales.contains(channelsPase.getTeamName("Res", i, j1, false))){
                                channelsPase.subscribre(channelsPase.getTeamName("Res", i, j1, false));   
                            }
                            if(!channelsActuales.contains(channelsPase.getTeamName("", i, j1, true))){
                                channelsPase.subscribre(channelsPase.getTeamName("", i, j1, true));   
                            }
                        }
                    }
                }
                channelsPase.save();
            }
            else{//si el ID de usuario es igual, actualizar los canales según la configuración
                // With notifications turned off, the same-user path changes neither channels nor
                // mensaje and saves nothing.
                if(json.getActivadas()){
                    //Obtener los channels actuales
                    List<String> channelsActuales = ParseInstallation.getCurrentInstallation().getList("channels");
                    // Both loops below test and walk the list read here.
                    if (channelsActuales == null) {
                        channelsActuales = new ArrayList<String>();
                    }

                    for (int i = 0; i < json.getClases().size(); i++) {//verificar cuales quitar
                        for (int j1 = 0; j1 < json.getClases().get(i).getItems().size(); j1++) {
                            if(json.getClases().get(i).getNombre().equals("ligas")){
                                // Each flag works both ways: true subscribes the channel only if
                                // absent, false unsubscribes it only if present, so a flag that
                                // already matches the current state makes no call.
                                if(json.getClases().get(i).getItems().get(j1).getAtributos().getResultados()){
                                    if(!channelsActuales.contains(channelsPase.getLeagueName(i, j1, false)))
                                        channelsPase.subscribre(channelsPase.getLeagueName(i, j1, false));
                                }
                                else if (channelsActuales.contains( channelsPase.getLeagueName(i, j1, false))){
                                    channelsPase.unsubscribre(channelsPase.getLeagueName(i, j1, false));
                                };
                                // The name built with true is subscribed whatever the flags, and
                                // this loop never unsubscribes it.
                                if(!channelsActuales.contains(channelsPase.getLeagueName(i, j1, true))){
                                    channelsPase.subscribre(channelsPase.getLeagueName(i, j1, true));   
                                }   
                            }
                            if(json.getClases().get(i).getNombre().equals("equipos")){
                                if(json.getClases().get(i).getItems().get(j1).getAtributos().getComentarios()){
                                    if(!channelsActuales.contains(channelsPase.getTeamName("Com", i, j1, false)))
                                        channelsPase.subscribre(channelsPase.getTeamName("Com", i, j1, false));
                                }
                                else if (channelsActuales.contains(channelsPase.getTeamName("Com", i, j1, false))){
                                    channelsPase.unsubscribre(channelsPase.getTeamName("Com", i, j1, false));
                                };
                                if(json.getClases().get(i).getItems().get(j1).getAtributos().getFotos()){
                                    if(!channelsActuales.contains(channelsPase.getTeamName("Fot", i, j1, false)))
                                        channelsPase.subscribre(channelsPase.getTeamName("Fot", i, j1, false));
                                }
                                else if (channelsActuales.contains(channelsPase.getTeamName("Fot", i, j1, false))){
                                    channelsPase.unsubscribre(channelsPase.getTeamName("Fot", i, j1, false));
                                };
                                if(json.getClases().get(i).getItems().get(j1).getAtributos().getResultados()){
                                    if(!channelsActuales.contains(channelsPase.getTeamName("Res", i, j1, false)))
                                        channelsPase.subscribre(channelsPase.getTeamName("Res", i, j1, false));
                                }
                                else if (channelsActuales.contains(channelsPase.getTeamName("Res", i, j1, false))){
                                    channelsPase.unsubscribre(channelsPase.getTeamName("Res", i, j1, false));
                                };
                                if(!channelsActuales.contains(channelsPase.getTeamName("", i, j1, true))){
                                    channelsPase.subscribre(channelsPase.getTeamName("", i, j1, true));   
                                }
                            }
                            // The usuario class adds no channels; its recibidos flag goes to
                            // mensaje, and if it has several items the last one's flag is kept.
                            if(json.getClases().get(i).getNombre().equals("usuario")){
                                Boolean recibidos = json.getClases().get(i).getItems().get(j1).getAtributos().getRecibidos();
                                ParseInstallation.getCurrentInstallation().put("mensaje", recibidos);
                            }                            
                        }
                    }
                    
                    // Clean-up pass: a stored channel is kept only if it equals a name built from
                    // the saved login's teams or leagues. Despite its name, exists is true while
                    // no match has been found and false once one has.
                    for (int i = 0; i < channelsActuales.size(); i++) {
                        String activoEnParse = channelsActuales.get(i);
                        Boolean exists = true;
                        for (int r = 0; r < loginDTO.getEquipos().size(); r++) {
                            // Team names join Equipo, an optional Res, Com or Fot part, the team
                            // id and its tipo with dashes; example: id 7 and tipo A give
                            // Equipo-7-A, Equipo-Res-7-A, Equipo-Com-7-A and Equipo-Fot-7-A.
                            exists = !("Equipo"+"-"+loginDTO.getEquipos().get(r).getIdEquipo()+"-"+loginDTO.getEquipos().get(r).getTipo()).equals(activoEnParse);
                            // A match sets exists to false and breaks out of the team loop; the
                            // else assignments only restore the true value exists already had.
                            if(!exists) break;
                            else exists = true;
                            exists = !("Equipo"+"-"+"Res"+"-"+loginDTO.getEquipos().get(r).getIdEquipo()+"-"+loginDTO.getEquipos().get(r).getTipo()).equals(activoEnParse);
                            if(!exists) break;
                            else exists = true;
                            exists = !("Equipo"+"-"+"Com"+"-"+loginDTO.getEquipos().get(r).getIdEquipo()+"-"+loginDTO.getEquipos().get(r).getTipo()).equals(activoEnParse);
                            if(!exists) break;
                            else exists = true;
                            exists = !("Equipo"+"-"+"Fot"+"-"+loginDTO.getEquipos().get(r).getIdEquipo()+"-"+loginDTO.getEquipos().get(r).getTipo()).equals(activoEnParse);
                            if(!exists) break;
                            else exists = true;
                        }
                        // The league names are checked only while no team name has matched. If the
                        // login has no teams, exists stays true and the league names are checked.
                        if(exists){
                            for (int r = 0; r < loginDTO.getObjetosMisLigas().size(); r++) {
                                // League names use only the first character of tipo, so each
                                // league's tipo must be non-empty; example: id 3 with tipo ABC
                                // gives Liga-3-A and Liga-Res-3-A.
                                exists = !("Liga"+"-"+loginDTO.getObjetosMisLigas().get(r).getIdLiga()+"-"+loginDTO.getObjetosMisLigas().get(r).getTipo().substring(0, 1)).equals(activoEnParse);
                                if(!exists) break;
                                else exists = true;
                                exists = !("Liga"+"-"+"Res"+"-"+loginDTO.getObjetosMisLigas().get(r).getIdLiga()+"-"+loginDTO.getObjetosMisLigas().get(r).getTipo().substring(0, 1)).equals(activoEnParse);
                                if(!exists) break;
                                else exists = true;
                            }
                        }
                        //borrar los que no están en los preferences
                        if(exists)
                            channelsPase.unsubscribre(activoEnParse);
                        
                        exists = false;
                    }
                        
                    // Save runs once, after both passes and after mensaje may have been set from
                    // the usuario item.
                    channelsPase.save();
                }
            }
        }
    }
}
