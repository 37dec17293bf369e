/*
 * Shows three cash-payment agents on a map, locates the user, picks the agent closest in
 * straight-line distance and asks for a driving route to it. Control runs onCreateView →
 * checkLocationPermission → showAgentsOnMap → onMapReady → startLocating → fetchCurrentLocation,
 * and the fragment then hands itself to RouteTask as the Callback; invoke passes the first
 * argument it receives to handleRouteResult. Most failure paths show a dialog or toast, reveal
 * tryAgainButton and record in pendingAction which step tryAgain should replay. googleMap is set
 * only in onMapReady, and currentLocation and nearestAgentIndex must be filled before a route is
 * requested or retried.
 */
package app.account;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;

import oblavik.mathobac.R;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class MapFragment extends Fragment implements OnMapReadyCallback, Callback {

    /**
     * Binds the views that the later steps toggle and wires tryAgainButton to tryAgain. It then
     * starts the permission check before returning the view; the map itself is only requested once
     * permission is confirmed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);

        agentLabel = rootView.findViewById(R.id.agent_label);
        agentPhone = rootView.findViewById(R.id.agent_phone);

        tryAgainButton = rootView.findViewById(R.id.try_again);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryAgain();
            }
        });

        agentLayout = rootView.findViewById(R.id.agent_layout);

        // Runs while the view is still being created, so the button and labels must already be
        // bound, because the decline paths change their visibility.
        checkLocationPermission();

        return rootView;
    }

    /**
     * Control returns here from the system location settings screen opened by
     * showLocationSettingsDialog. The result code is ignored and the GPS provider is queried
     * again: if GPS is now on, locating continues; if it is still off, the dialog is shown again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                if (isGpsEnabled()) {
                    // Restores the normal agent display if an earlier failure had swapped it for
                    // the retry button; the same check recurs before each step that resumes the
                    // flow.
                    if (tryAgainButton.getVisibility() == View.VISIBLE) {
                        tryAgainButton.setVisibility(View.GONE);
                        agentLabel.setVisibility(View.VISIBLE);
                        agentPhone.setVisibility(View.VISIBLE);
                    }
                    startLocating();
                } else {
                    showLocationSettingsDialog();
                }
                break;
        }
    }

    /**
     * Handles the answer to requestPermissions. locationPermitted becomes true only if the result
     * array is non-empty and every entry is granted. An empty array, as when the request is
     * interrupted, or any denial leaves it false and changes nothing on screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        locationPermitted = false;
        switch (requestCode) {
            case  LOCATION_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i ++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            locationPermitted = false;
                            return;
                        }
                    }
                    if (tryAgainButton.getVisibility() == View.VISIBLE) {
                        tryAgainButton.setVisibility(View.GONE);
                        agentLabel.setVisibility(View.VISIBLE);
                        agentPhone.setVisibility(View.VISIBLE);
                    }
                    locationPermitted = true;
                    // Only at this point are the agents added and the map requested, so onMapReady
                    // already sees locationPermitted as true.
                    showAgentsOnMap();
                }
                break;
            }
        }
    }

    // Called once the map is ready: places the agents' markers and starts locating the user.
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for startLocating, fetchCurrentLocation and handleRouteResult, which all
        // dereference googleMap and so must not run before this callback.
        this.googleMap = googleMap;
        MarkerOptions agentsMarkerOptions = new MarkerOptions();
        // A hue of 120 degrees gives green markers, which tells the agents apart from the
        // default-coloured marker later placed at the user's position. A single options object is
        // reused, and its position and title are overwritten on each iteration.
        agentsMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(120.0F));
        for (int i = 0; i < agentLocations.size(); i++) {
            this.googleMap.addMarker(agentsMarkerOptions.position(agentLocations.get(agentNames.get(i))).title(agentNames.get(i)));
        }
        // Locating starts only when GPS is enabled; otherwise the user is sent towards the
        // settings screen, and the flow resumes through onActivityResult.
        if (locationPermitted) {
            if (isGpsEnabled()) startLocating();
            else showLocationSettingsDialog();
        }
    }

    /**
     * Entry point of the Callback given to RouteTask. The first argument is kept in pendingResult
     * so that case 3 of tryAgain can hand the same value to handleRouteResult again.
     */
    @Override
    public void invoke(Object... arguments) {
        pendingResult = arguments[0];
        handleRouteResult(pendingResult);
    }

    /**
     * Shows a non-cancellable prompt to enable GPS. "Oui" opens the system settings with
     * LOCATION_REQUEST_CODE so that onActivityResult rechecks GPS. "Non" replaces the agent labels
     * with an "Autoriser" button and sets pendingAction 4, so a tap reopens this dialog.
     */
    private void showLocationSettingsDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("MathOBac a besoin de pouvoir accéder à votre localisation GPS pour vous déterminer la zone de paiement en cash qui vous est la plus proche. Voulez-vous activer la localisation?")
                .setCancelable(false)
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(gpsOptionsIntent, LOCATION_REQUEST_CODE);
                    }
                })
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tryAgainButton.setText("Autoriser");
                        tryAgainButton.setVisibility(View.VISIBLE);
                        agentLabel.setVisibility(View.GONE);
                        agentPhone.setVisibility(View.GONE);
                        pendingAction = 4;
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Checks only the GPS provider, so a device with network-only location counts as disabled
     * here.
     */
    public boolean isGpsEnabled () {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Fills agentNames and agentLocations, keyed by name, so index i in agentNames leads to the
     * i-th agent's position; findNearestAgent and handleRouteResult rely on indexes 0 to 2 in this
     * order. getMapAsync then calls onMapReady on this fragment.
     */
    private void showAgentsOnMap() {
        agentNames.add("Agent de Tevragh Zeina");
        agentNames.add("Agent d'Arafat");
        agentNames.add("Agent de Carrefour");
        agentLocations.put(agentNames.get(0), new LatLng(18.104807, -15.978109));
        agentLocations.put(agentNames.get(1), new LatLng(18.050170, -15.970120));
        agentLocations.put(agentNames.get(2), new LatLng(18.075420, -15.966650));
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);
    }

    /**
     * Asks the fused provider for its last known location. On success it marks the user, zooms the
     * camera, picks the nearest agent and starts RouteTask with the directions URL. Nothing
     * happens unless locationPermitted is true.
     */
    private void fetchCurrentLocation() {
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        try {
            if (locationPermitted) {
                locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        // A successful task can still yield null, for example when the device
                        // holds no recent fix. That case gets a dialog whose message depends on
                        // whether internet is available.
                        if (task.isSuccessful()) {
                            currentLocation = (Location) task.getResult();
                            if (currentLocation == null) {
                                String dialogTitle = "Localisation échouée";
                                String dialogMessage = "Une erreur s'est produite lors de la localisation. Veuillez réessayer plus tard.";
                                if (!SessionStore.isInternetAvailable()) {
                                    dialogTitle = "Pas de connexion internet";
                                    dialogMessage = "Merci de vérifier votre connexion internet!";
                                }
                                AlertDialog.Builder failedLocationDialog = new AlertDialog.Builder(getActivity());
                                failedLocationDialog
                                        .setTitle(dialogTitle)
                                        .setMessage(dialogMessage)
                                        .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startLocating();
                                            }
                                        })
                                        .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                tryAgainButton.setText("Réessayer");
                                                tryAgainButton.setVisibility(View.VISIBLE);
                                                agentLabel.setVisibility(View.GONE);
                                                agentPhone.setVisibility(View.GONE);
                                                pendingAction = 5;
                                            }
                                        })
                                        .setCancelable(false).show();
                                // Returning here keeps the code below from dereferencing the null
                                // location.
                                return;
                            }
                            googleMap.addMarker(new MarkerOptions().position(new LatLng(
                                    currentLocation.getLatitude(), currentLocation.getLongitude())));
                            // Zooms to level 15 on the user's position, animated over 5000 ms with
                            // no completion callback.
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 15.0F),
                                    5000, null);

                            if (tryAgainButton.getVisibility() == View.VISIBLE) {
                                tryAgainButton.setVisibility(View.GONE);
                                agentLabel.setVisibility(View.VISIBLE);
                                agentPhone.setVisibility(View.VISIBLE);
                            }

                            // nearestAgentIndex and nearestDistance are set here and reused by
                            // handleRouteResult and by its retry dialog.
                            nearestAgentIndex = findNearestAgent();
                            agentLabel.setText("Recherche du plus court chemin ...");
                            AsyncTask<String, Void, String> routeTask = new RouteTask(MapFragment.this);
                            // The URL already carries mode=driving; "driving" is also passed as a
                            // second task argument.
                            routeTask.execute(
                                    buildDirectionsUrl(
                                            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                                            agentLocations.get(agentNames.get(nearestAgentIndex))),
                                    "driving"
                            );
                        } else {
                            // An unsuccessful task skips the dialog: a toast is shown, and
                            // pendingAction 5 makes the retry button fetch the location again.
                            Toast.makeText(getActivity(), "Impossible de récupérer la position actuelle!", Toast.LENGTH_LONG).show();
                            tryAgainButton.setText("Réessayer");
                            tryAgainButton.setVisibility(View.VISIBLE);
                            agentLabel.setVisibility(View.GONE);
                            agentPhone.setVisibility(View.GONE);
                            pendingAction = 5;
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // getLastLocation can throw SecurityException when the runtime permission is missing;
            // the exception is only logged and the screen is left unchanged.
            Log.e("MAP", e.getMessage());
        }
    }

    /**
     * Acts as a gate before fetching. Without internet it shows a retry dialog: "Réessayer" calls
     * this method again and "Annuler" sets pendingAction 1. With internet it fetches the location
     * and turns on the map's own my-location layer.
     */
    private void startLocating() {
        if (!SessionStore.isInternetAvailable()) {
            AlertDialog.Builder failedLocationDialog = new AlertDialog.Builder(getActivity());
            failedLocationDialog
                    .setTitle("Pas de connexion internet")
                    .setMessage("Merci de vérifier votre connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startLocating();
                        }
                    })
                    .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tryAgainButton.setText("Réessayer");
                            tryAgainButton.setVisibility(View.VISIBLE);
                            agentLabel.setVisibility(View.GONE);
                            agentPhone.setVisibility(View.GONE);
                            pendingAction = 1;
                        }
                    })
                    .setCancelable(false).show();
        } else {
            fetchCurrentLocation();
            // Runs right after the asynchronous request is issued, not after it completes, and
            // needs googleMap from onMapReady.
            googleMap.setMyLocationEnabled(true);
            if (tryAgainButton.getVisibility() == View.VISIBLE) {
                tryAgainButton.setVisibility(View.GONE);
                agentLabel.setVisibility(View.VISIBLE);
                agentPhone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Goes straight to showAgentsOnMap only when both fine and coarse location are already
     * granted. If either is missing, the same explaining dialog is shown: "Accéder" requests both
     * permissions with LOCATION_REQUEST_CODE, and "Annuler" sets pendingAction 2 so the button
     * reruns this check.
     */
    private void checkLocationPermission() {
        // Declared final so that the dialog listeners can capture the array.
        final String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (tryAgainButton.getVisibility() == View.VISIBLE) {
                    tryAgainButton.setVisibility(View.GONE);
                    agentLabel.setVisibility(View.VISIBLE);
                    agentPhone.setVisibility(View.VISIBLE);
                }
                locationPermitted = true;
                showAgentsOnMap();
            } else {
                new AlertDialog.Builder(getActivity()).setTitle("Demande d'autorisation GPS")
                        .setMessage("MathOBac a besoin de pouvoir accéder au service de localisation pour vous afficher la zone de paiement en cash qui vous est la plus proche")
                        .setPositiveButton("Accéder", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(getActivity(), permissions, LOCATION_REQUEST_CODE);
                            }
                        })
                        .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tryAgainButton.setText("Autoriser");
                                tryAgainButton.setVisibility(View.VISIBLE);
                                agentLabel.setVisibility(View.GONE);
                                agentPhone.setVisibility(View.GONE);
                                pendingAction = 2;
                            }
                        })
                        .setCancelable(false).show();
            }
        } else {
            new AlertDialog.Builder(getActivity()).setTitle("Demande d'autorisation GPS")
                    .setMessage("MathOBac a besoin de pouvoir accéder au service de localisation pour vous afficher la zone de paiement qui vous la plus proche")
                    .setPositiveButton("Accéder", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), permissions, LOCATION_REQUEST_CODE);
                        }
                    })
                    .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tryAgainButton.setText("Autoriser");
                            tryAgainButton.setVisibility(View.VISIBLE);
                            agentLabel.setVisibility(View.GONE);
                            agentPhone.setVisibility(View.GONE);
                            pendingAction = 2;
                        }
                    })
                    .setCancelable(false).show();
        }
    }

    // Returns the index of the closest agent and stores its distance in metres in nearestDistance.
    private int findNearestAgent () {
        // Location.distanceTo needs Location objects, so each stored LatLng is copied into one;
        // the provider string only fills the constructor.
        Location agentTevragh = new Location(LocationManager.GPS_PROVIDER);
        agentTevragh.setLatitude(agentLocations.get(agentNames.get(0)).latitude);
        agentTevragh.setLongitude(agentLocations.get(agentNames.get(0)).longitude);
        Location agentArafat = new Location(LocationManager.GPS_PROVIDER);
        agentArafat.setLatitude(agentLocations.get(agentNames.get(1)).latitude);
        agentArafat.setLongitude(agentLocations.get(agentNames.get(1)).longitude);
        Location agentCarrefour = new Location(LocationManager.GPS_PROVIDER);
        agentCarrefour.setLatitude(agentLocations.get(agentNames.get(2)).latitude);
        agentCarrefour.setLongitude(agentLocations.get(agentNames.get(2)).longitude);
        double d0 = currentLocation.distanceTo(agentTevragh);
        double d1 = currentLocation.distanceTo(agentArafat);
        double d2 = currentLocation.distanceTo(agentCarrefour);
        // Ties go to the lower index. For example, d0 = 500, d1 = 300 and d2 = 300 fails d0 <= d1,
        // passes d1 <= d2, and returns 1 with nearestDistance 300.
        if (d0 <= d1) {
            if (d0 <= d2) {
                nearestDistance = d0;
                return 0;
            } else {
                nearestDistance = d2;
                return 2;
            }
        } else if (d1 <= d2) {
            nearestDistance = d1;
            return 1;
        } else {
            nearestDistance = d2;
            return 2;
        }
    }

    // Replays the step that failed last, as recorded in pendingAction.
    private void tryAgain() {
        // The values are 1 for no internet before locating, 2 for permission declined, 3 for a
        // failed route request, 4 for GPS settings declined and 5 for a failed location fetch. The
        // initial value -1 lands in default, which only logs.
        switch (pendingAction) {
            default:
                Log.e("MAP", "valeur de case non définie dans la méthode tryAgain de la classe MapFragment.");
                break;
            case 1:
                startLocating();
                break;
            case 2:
                checkLocationPermission();
                break;
            case 3:
                // pendingAction 3 is set only when the result was null, so this reopens the
                // failure dialog, and its "Réessayer" sends a new request.
                handleRouteResult(pendingResult);
                break;
            case 4:
                showLocationSettingsDialog();
                break;
            case 5:
                fetchCurrentLocation();
                break;
        }
    }

    /**
     * Builds a Directions API JSON query from the two coordinates and the api_key string resource.
     * For example, origin (18.1, -15.97) yields "origin=18.1,-15.97", which is joined by
     * ampersands with the destination, "mode=driving" and "key=" after the base URL.
     */
    private String buildDirectionsUrl (LatLng origin, LatLng destination) {
        String originParam = "origin=" + origin.latitude + "," + origin.longitude;
        String destinationParam = "destination=" + destination.latitude + "," + destination.longitude;
        String modeParam = "mode=driving";
        String baseUrl = "https://maps.googleapis.com/maps/api/directions/json?";
        String requestUrl = baseUrl + originParam + "&" + destinationParam + "&" + modeParam +
                "&key=" + getString(R.string.api_key);
        return requestUrl;
    }

    /**
     * Removes any previous route line first, so repeat calls leave at most one polyline. A null
     * result means no route was obtained: a dialog offers a new request to the same nearest agent
     * or, on cancel, sets pendingAction 3. Otherwise the result must be a PolylineOptions, which
     * is drawn before the agent text is chosen.
     */
    private void handleRouteResult (Object result) {
        if (routeOverlay != null) routeOverlay.remove();
        if (result == null) {
            AlertDialog.Builder failedRouteDialog = new AlertDialog.Builder(getActivity());
            failedRouteDialog
                    .setTitle("Pas de connexion internet")
                    .setMessage("Merci de vérifier votre connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            agentLabel.setText("Recherche du plus court chemin ...");
                            AsyncTask<String, Void, String> routeTask = new RouteTask(MapFragment.this);
                            // Relies on currentLocation and nearestAgentIndex from the earlier
                            // successful fetch.
                            routeTask.execute(
                                    buildDirectionsUrl(
                                            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                                            agentLocations.get(agentNames.get(nearestAgentIndex))),
                                    "driving"
                            );
                        }
                    })
                    .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tryAgainButton.setText("Réessayer");
                            tryAgainButton.setVisibility(View.VISIBLE);
                            agentLabel.setVisibility(View.GONE);
                            agentPhone.setVisibility(View.GONE);
                            pendingAction = 3;
                        }
                    })
                    .setCancelable(false).show();
        } else {
            if (tryAgainButton.getVisibility() == View.VISIBLE) {
                tryAgainButton.setVisibility(View.GONE);
                agentLabel.setVisibility(View.VISIBLE);
                agentPhone.setVisibility(View.VISIBLE);
            }
            routeOverlay = googleMap.addPolyline((PolylineOptions) result);
            int agentNumber = nearestAgentIndex;
            // Chosen by nearestAgentIndex: index 0 keeps the first number, while indexes 1 and 2
            // overwrite it.
            String agentPhone = "+222 20 00 00 01";
            if (nearestAgentIndex == 1) agentPhone = "+222 20 00 00 02";
            if(nearestAgentIndex == 2) agentPhone = "+222 20 00 00 03";
            // Picks one of three messages by nearestDistance in metres. A distance of 35 gives the
            // within-40-metres message with the phone number. 45000 gives 45 km, which is at least
            // 40, so cash payment is declared unavailable. 2500 shows the agent's name and phone
            // in separate views.
            if (nearestDistance <= 40) {
                agentLabel.setText("Vous êtes à une proximité de moins de 40 mètres de l'agent MathOBac. Veuillez l'appeler sur " + agentPhone);
            } else if(nearestDistance / 1000 >= 40) {
                agentLabel.setText("Vous êtes à une distance supérieure à 40 kilomètres des agents MathOBac. L'option de paiement en cash ne vous est pas disponible.");
            } else {
                agentLabel.setText(agentNames.get(agentNumber));
                // The "this." prefix is needed because a local String named agentPhone shadows the
                // TextView field.
                this.agentPhone.setText(agentPhone);
            }
        }
    }

    public View rootView;
    /**
     * Set only in onMapReady; the methods that draw on the map assume it is already assigned.
     */
    public GoogleMap googleMap;
    public TextView agentLabel;
    public TextView agentPhone;
    public Button tryAgainButton;
    public LinearLayout agentLayout;
    /**
     * Agent positions keyed by the names in agentNames; showAgentsOnMap fills both.
     */
    public HashMap<String, LatLng> agentLocations = new HashMap<>();
    public ArrayList<String> agentNames = new ArrayList<>();
    /**
     * Used as the request code both for the permission request and for the settings activity, so
     * both result callbacks switch on the same value.
     */
    public static final int LOCATION_REQUEST_CODE = 1234;
    /**
     * True only after every requested location permission is confirmed; fetchCurrentLocation and
     * onMapReady check it before locating.
     */
    public boolean locationPermitted = false;
    public FusedLocationProviderClient locationClient;
    public Location currentLocation = null;
    public Polyline routeOverlay;
    public int nearestAgentIndex = 0;
    /**
     * Which step tryAgain replays; -1 means no step was recorded.
     */
    public int pendingAction = -1;
    /**
     * Last argument received by invoke, kept for the retry in tryAgain.
     */
    public Object pendingResult;
    /**
     * Straight-line distance in metres to the nearest agent, written by findNearestAgent.
     */
    public double nearestDistance = 0;
}
